package Gbt.core.jsonapi;

import Gbt.core.jsonapi.serializer.JsonByteArraySerializer;
import Gbt.core.jsonapi.serializer.JsonJavaByteArraySerializer;
import Gbt.core.jsonapi.serializer.JsonJavaByteSerializer;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.joda.PackageVersion;

/**
 * The Gbt Common Code Jackson Utilities Modules<br/>
 * This Module contains byte[], Byte[], Byte JSON serializer
 * 
 */
public final class GbtJsonModules extends SimpleModule {

	private static final long serialVersionUID = 1L;

	public GbtJsonModules() {
		// The module version is borrowed from the Joda datatype package; the name of its own is the id by
		// which registerModule tells it from JodaModule (a module with the same id is not registered again).
		super("GbtJsonModules", PackageVersion.VERSION);
		// Boxed and primitive byte arrays and a single Byte each need their own serializer.
		this.addSerializer(byte[].class, new JsonByteArraySerializer());
		this.addSerializer(Byte[].class, new JsonJavaByteArraySerializer());
		this.addSerializer(Byte.class, new JsonJavaByteSerializer());
	}

	@Override
	public String getModuleName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public int hashCode() {
		// Equality is by identity, while the hash is per class. Two instances are unequal but hash
		// the same, which stays consistent.
		return this.getClass().hashCode();
	}

	@Override
	public boolean equals(final Object o) {
		return this == o;
	}

}
