package Gbt.core.vmedia.protocol;

/*
 *  Exception for violations of the protocol or unexpected events not caused by errors (e.g. already-closed socket connections)
 *
 */
public final class VmRedirectionProtocolException extends VmRedirectionException {
	/**
	 * Keeps only the message; no cause is chained to the superclass.
	 */
	public VmRedirectionProtocolException(String msg) {
		super(msg);
	}
}
