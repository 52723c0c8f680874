package Gbt.core.jsonapi;

import Gbt.utility.Common.GbtCommonConverters;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.github.fge.jsonschema.core.exceptions.ProcessingException;
import com.github.fge.jsonschema.core.report.ProcessingReport;
import com.github.fge.jsonschema.main.JsonSchema;
import com.github.fge.jsonschema.main.JsonSchemaFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Jackson Common Util Class, implement Singleton Design Pattern.
 * 
 */
public final class JacksonCommonUtil {

	/**
	 * Draft-04 meta-schema identifier, inserted into any schema that has no "$schema" member.
	 */
	private static final String JSON_V4_SCHEMA_IDENTIFIER = "http://json-schema.org/draft-04/schema#";
	private static final String JSON_SCHEMA_IDENTIFIER_ELEMENT = "$schema";

	/**
	 * Created lazily by getUtil and cleared by close. The next getUtil after close builds a fresh
	 * instance.
	 */
	private static volatile JacksonCommonUtil instance;

	private volatile ObjectMapper mapper;
	private volatile DefaultPrettyPrinter dpp;

	/**
	 * Hide Constructors
	 */
	private JacksonCommonUtil() {
		mapper = new ObjectMapper();
		// Null properties are never written, both in text output and in valueToTree.
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		// An unknown property in the input makes reading fail instead of being ignored.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);
		// Dates are written as text in the format set below, not as epoch numbers.
		mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
		// Enum writing and reading both go through toString. Changing one without the other breaks
		// round trips of enum values.
		mapper.enable(SerializationFeature.WRITE_ENUMS_USING_TO_STRING);
		mapper.enable(DeserializationFeature.READ_ENUMS_USING_TO_STRING);
		// Adds Joda date and time types to both directions.
		mapper.registerModule(new JodaModule());
		// Adds the byte, byte[] and Byte[] serializers.
		mapper.registerModule(new GbtJsonModules());
		// java.util.Date values use this pattern, e.g. year-month-day followed by
		// hour:minute:second with no zone.
		mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		dpp = new DefaultPrettyPrinter();
		// Each array element goes on its own line. By default the pretty printer keeps arrays on
		// one line.
		dpp.indentArraysWith(DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);
	}

	/**
	 * Get JacksonCommonUtil static instance
	 * 
	 * @return JacksonCommonUtil instance.
	 */
	public static final JacksonCommonUtil getUtil() {
		// Lazy creation with a second check inside the lock, so concurrent first calls construct
		// only one instance.
		if (instance == null) {
			synchronized (JacksonCommonUtil.class) {
				if (instance == null) {
					instance = new JacksonCommonUtil();
				}
			}
		}
		return instance;
	}

	/**
	 * Close JacksonCommonUtil instance.
	 * 
	 * @return True to close success, otherwise false
	 */
	public final boolean close() {
		// Clears the mapper and printer of this object as well as the shared instance. A reference
		// obtained before close must not be used afterwards; only a new getUtil call yields a
		// working object.
		if (instance != null) {
			synchronized (JacksonCommonUtil.class) {
				if (instance != null) {
					try {
						mapper = null;
						dpp = null;
						instance = null;
						return true;
					} catch (Exception e) {
						return false;
					}

				} else {
					return true;
				}
			}
		} else {

			return true;
		}
	}

	/**
	 * Get Read for Human JSON Text.
	 * 
	 * @param obj
	 *            The Concrete JSON POJO.
	 * @return JSON Format Text
	 */
	public final String getPrettyPrintString(final Object obj) {
		try {
			// The result is not always JSON. On failure it is the error message text.
			return mapper.writer(dpp).writeValueAsString(obj);
		} catch (JsonProcessingException jpe) {
			return jpe.getMessage();
		}
	}

	/**
	 * Get TypeFactory for Jackson Family
	 * 
	 * @return Jackson TypeFactory reference.
	 */
	public final TypeFactory getTypeFactory() {
		// The factory belongs to the shared mapper, so types built from it match the mapper's
		// configuration.
		return mapper.getTypeFactory();
	}

	/**
	 * Cast JsonNode to Concrete JSON Data
	 * 
	 * @param jsonNode
	 *            The JSON node
	 * @return The JSON Concrete Type
	 * @throws JsonProcessingException
	 *             JSON Processors Exception
	 */
	public <T> T jsonNodeToPojo(final JsonNode jsonNode, final Class<T> clazz) throws JsonProcessingException {
		return mapper.treeToValue(jsonNode, clazz);
	}

	/**
	 * Map JSON File to Java POJO
	 * 
	 * @param jsonFilePath
	 *            File
	 * @param javaType
	 *            Concrete Java Class
	 * @return JSON POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final <T> T readJSONFile(final File jsonFilePath, final JavaType javaType) throws IOException {
		// Use this overload for generic targets such as maps or nested collections, which a Class
		// cannot express.
		return mapper.readValue(jsonFilePath, javaType);
	}

	/**
	 * Map JSON File to Java POJO
	 * 
	 * @param jsonFilePath
	 *            File
	 * @param javaType
	 *            Concrete Java Class
	 * @return JSON POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final <T> List<T> readJSONArrayFile(final File jsonFilePath, final CollectionType javaType)
			throws IOException {
		return mapper.readValue(jsonFilePath, javaType);
	}

	/**
	 * Map JSON File to Java POJO
	 * 
	 * @param jsonFilePath
	 *            File
	 * @param type
	 *            Concrete Java Class
	 * @return JSON POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final <T> T readJSONFile(final File jsonFilePath, final Class<T> type) throws IOException {
		return mapper.readValue(jsonFilePath, type);
	}

	/**
	 * Map JSON File to Java POJO
	 * 
	 * @param jsonFilePath
	 *            File
	 * @param type
	 *            Concrete Java Class
	 * @return JSON POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final <T> List<T> readJSONArrayFile(final File jsonFilePath, final Class<T> type) throws IOException {
		// Builds List<type> on the fly. A file holding [ {...}, {...} ] yields a two-element list
		// of type.
		return mapper.readValue(jsonFilePath, mapper.getTypeFactory().constructCollectionType(List.class, type));
	}

	/**
	 * Map JSON Strings to Java POJO
	 * 
	 * @param contexts
	 *            JSON text
	 * @param type
	 *            Concrete Java Class
	 * @return JSON POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final <T> T readJsonStrings(final String contexts, final Class<T> type) throws IOException {
		return mapper.readValue(contexts, type);
	}

	/**
	 * Map Java POJO to JSON File
	 * 
	 * @param outputFile
	 *            Output file
	 * @param obj
	 *            Java POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final void writeJSONFile(final File outputFile, final Object obj) throws IOException {
		// An existing file is deleted first and written anew. The delete result is not checked.
		if (outputFile.exists()) {
			outputFile.delete();
		}
		// Missing parent folders are created. If that fails, opening the stream throws
		// FileNotFoundException, an IOException.
		if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
			outputFile.getParentFile().mkdirs();
		}
		final FileOutputStream outputStream = new FileOutputStream(outputFile);
		// Files are written with the same indentation as getPrettyPrintString.
		mapper.writer(dpp).writeValue(outputStream, obj);
		outputStream.close();
	}

	/**
	 * Map Java POJO to JSON File
	 * 
	 * @param outputFile
	 *            Output file path, ".json" is appended when missing
	 * @param jsonPOJO
	 *            Java POJO
	 * @throws IOException
	 *             IO Exception
	 */
	public final void writeJSONFile(String outputFile, final Object jsonPOJO) throws IOException {
		// The suffix test is case-sensitive: "data.JSON" becomes "data.JSON.json", while "data"
		// becomes "data.json".
		if (!outputFile.endsWith(".json")) {
			outputFile += ".json";
		}
		this.writeJSONFile(GbtCommonConverters.stringToJavaIoFile(outputFile), jsonPOJO);
	}

	// Create JsonNode From Source Text value begin

	/**
	 * Read JSON Strings to JsonNode
	 * 
	 * @param contexts
	 *            strings
	 * @return Jackson JsonNode root of JSON Tree
	 * @throws IOException
	 *             IO Exception
	 */
	public JsonNode readRootNode(final String contexts) throws IOException {
		return mapper.readTree(contexts);
	}

	/**
	 * Read JSON byte[] to JsonNode
	 * 
	 * @param bytes
	 *            JSON bytes
	 * @return Jackson JsonNode root of JSON Tree
	 * @throws IOException
	 *             IO Exception
	 */
	public JsonNode readRootNode(final byte[] bytes) throws IOException {
		return mapper.readTree(bytes);
	}

	/**
	 * Read JSON File to JsonNode
	 * 
	 * @param file
	 *            JSON File
	 * @return Jackson JsonNode root of JSON Tree
	 * @throws IOException
	 *             IO Exception
	 */
	public JsonNode readRootNode(final File file) throws IOException {
		return mapper.readTree(file);
	}

	/**
	 * Read JSON Target URL to JsonNode
	 * 
	 * @param url
	 *            URL
	 * @return Jackson JsonNode root of JSON Tree
	 * @throws IOException
	 *             IO Exception
	 */
	public JsonNode readRootNode(final URL url) throws IOException {
		return mapper.readTree(url);
	}

	/**
	 * Read JSON Input Stream to JsonNode
	 * 
	 * @param in
	 *            Input Stream
	 * @return Jackson JsonNode root of JSON Tree
	 * @throws IOException
	 *             IO Exception
	 */
	public JsonNode readRootNode(final InputStream in) throws IOException {
		return mapper.readTree(in);
	}

	/**
	 * JSON POJO to JsonNode
	 * 
	 * @param jsonPojo
	 *            POJO
	 * @return Jackson JsonNode root of JSON Tree
	 */
	public JsonNode readRootNode(final Object jsonPojo) {
		// Converts through the mapper configuration, so null properties are absent from the tree.
		return mapper.valueToTree(jsonPojo);
	}

	/**
	 * Parse JSON Schema Strings
	 * 
	 * @param jsonSchemaText
	 *            JSON Schema Text
	 * @return Parsed JSON Schema
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final String jsonSchemaText) throws IOException, ProcessingException {
		// Every schema overload parses to a tree and ends in the JsonNode overload, so the default
		// "$schema" rule applies to all of them.
		return this.readJsonSchemaNode(mapper.readTree(jsonSchemaText));
	}

	/**
	 * Parse JSON Schema File
	 * 
	 * @param jsonSchemaFile
	 *            JSON Schema File
	 * @return Parsed JSON Schema
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final File jsonSchemaFile) throws IOException, ProcessingException {
		return this.readJsonSchemaNode(mapper.readTree(jsonSchemaFile));
	}

	/**
	 * Parse JSON Schema URL
	 * 
	 * @param jsonSchemaURL
	 *            Target JSON Schema URL
	 * @return Parsed JSON Schema
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final URL jsonSchemaURL) throws IOException, ProcessingException {
		return this.readJsonSchemaNode(mapper.readTree(jsonSchemaURL));
	}

	/**
	 * Parse JSON bytes[] Schema
	 * 
	 * @param content
	 *            JSON Schema bytes[]
	 * @return Parsed JSON Schema
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final byte[] content) throws IOException, ProcessingException {
		return this.readJsonSchemaNode(mapper.readTree(content));
	}

	/**
	 * Parse JSON Schema Input Stream
	 * 
	 * @param in
	 *            JSON Schema Input Stream
	 * @return Parsed JSON Schema
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final InputStream in) throws IOException, ProcessingException {
		return this.readJsonSchemaNode(mapper.readTree(in));
	}

	/**
	 * Parse JSON POJO
	 * 
	 * @param obj
	 *            JSON Schema Java POJO
	 * @return Parsed JSON Schema
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final Object obj) throws ProcessingException {
		// The POJO is turned into a tree with the mapper settings; its null properties never reach
		// the schema.
		return this.readJsonSchemaNode(mapper.valueToTree(obj));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchemaText
	 *            JSON Schema Text
	 * @param jsonText
	 *            JSON Text to Validate
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final String jsonSchemaText, final String jsonText) throws IOException, ProcessingException {
		// The schema is parsed before the document. Unparsable text in either throws IOException
		// instead of returning false.
		return this.isJsonValid(this.readJsonSchemaNode(jsonSchemaText), this.readRootNode(jsonText));
	}

	/**
	 * JSON Schema File Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchemaFile
	 *            JSON Schema File
	 * @param jsonFile
	 *            JSON File to Validate
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final File jsonSchemaFile, final File jsonFile) throws IOException, ProcessingException {
		return this.isJsonValid(this.readJsonSchemaNode(jsonSchemaFile), this.readRootNode(jsonFile));
	}

	/**
	 * JSON Schema URL Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchemaURL
	 *            JSON Schema URL
	 * @param jsonURL
	 *            JSON URL to Validate
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final URL jsonSchemaURL, final URL jsonURL) throws IOException, ProcessingException {
		return this.isJsonValid(this.readJsonSchemaNode(jsonSchemaURL), this.readRootNode(jsonURL));
	}

	/**
	 * JSON Schema bytes[] Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchemaBytes
	 *            JSON Schema bytes[]
	 * @param jsonBytes
	 *            JSON byte[] to Validate
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final byte[] jsonSchemaBytes, final byte[] jsonBytes) throws IOException, ProcessingException {
		return this.isJsonValid(this.readJsonSchemaNode(jsonSchemaBytes), this.readRootNode(jsonBytes));
	}

	/**
	 * JSON Schema InputStream Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchemaStream
	 *            JSON Schema InputStream
	 * @param jsonStream
	 *            JSON InputStream to Validate
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final InputStream jsonSchemaStream, final InputStream jsonStream) throws IOException,
			ProcessingException {
		return this.isJsonValid(this.readJsonSchemaNode(jsonSchemaStream), this.readRootNode(jsonStream));
	}

	/**
	 * JSON Schema Object Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonStr
	 *            JSON string
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema jsonSchema, final String jsonStr) throws IOException, ProcessingException {
		// Only the document is parsed here; the schema is reused as given.
		return this.isJsonValid(jsonSchema, this.readRootNode(jsonStr));
	}

	/**
	 * JSON Schema Object Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonFile
	 *            JSON File
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema jsonSchema, final File jsonFile) throws IOException, ProcessingException {
		return this.isJsonValid(jsonSchema, this.readRootNode(jsonFile));
	}

	/**
	 * JSON Schema Object Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param url
	 *            target URL
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema jsonSchema, final URL url) throws IOException, ProcessingException {
		return this.isJsonValid(jsonSchema, this.readRootNode(url));
	}

	/**
	 * JSON Schema Object Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param bytes
	 *            input bytes[]
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema jsonSchema, final byte[] bytes) throws IOException, ProcessingException {
		return this.isJsonValid(jsonSchema, this.readRootNode(bytes));
	}

	/**
	 * JSON Schema Object Validate a JSON Text is correct has a syntactic sugar
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonStream
	 *            input json stream
	 * @return True is validate ok, otherwise false
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema jsonSchema, final InputStream jsonStream) throws IOException,
			ProcessingException {
		return this.isJsonValid(jsonSchema, this.readRootNode(jsonStream));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchemaText
	 *            JSON Schema Text
	 * @param jsonText
	 *            JSON Text to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final String jsonSchemaText, final String jsonText) throws IOException,
			ProcessingException {
		return this.validateJson(this.readJsonSchemaNode(jsonSchemaText), this.readRootNode(jsonText));
	}

	/**
	 * JSON Schema File Validate a JSON Text is correct
	 * 
	 * @param jsonSchemaFile
	 *            JSON Schema File
	 * @param jsonFile
	 *            JSON File to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final File jsonSchemaFile, final File jsonFile) throws IOException, ProcessingException {
		return this.validateJson(this.readJsonSchemaNode(jsonSchemaFile), this.readRootNode(jsonFile));
	}

	/**
	 * JSON Schema URL Validate a JSON Text is correct
	 * 
	 * @param jsonSchemaURL
	 *            JSON Schema URL
	 * @param jsonURL
	 *            JSON URL to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final URL jsonSchemaURL, final URL jsonURL) throws IOException, ProcessingException {
		return this.validateJson(this.readJsonSchemaNode(jsonSchemaURL), this.readRootNode(jsonURL));
	}

	/**
	 * JSON Schema bytes[] Validate a JSON Text is correct
	 * 
	 * @param jsonSchemaBytes
	 *            JSON Schema bytes[]
	 * @param jsonBytes
	 *            JSON byte[] to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final byte[] jsonSchemaBytes, final byte[] jsonBytes) throws IOException,
			ProcessingException {
		return this.validateJson(this.readJsonSchemaNode(jsonSchemaBytes), this.readRootNode(jsonBytes));
	}

	/**
	 * JSON Schema InputStream Validate a JSON Text is correct
	 * 
	 * @param jsonSchemaStream
	 *            JSON Schema InputStream
	 * @param jsonStream
	 *            JSON InputStream to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final InputStream jsonSchemaStream, final InputStream jsonStream) throws IOException,
			ProcessingException {
		return this.validateJson(this.readJsonSchemaNode(jsonSchemaStream), this.readRootNode(jsonStream));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonText
	 *            JSON TExt to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema jsonSchema, final String jsonText) throws IOException,
			ProcessingException {
		return this.validateJson(jsonSchema, this.readRootNode(jsonText));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonFile
	 *            JSON file to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema jsonSchema, final File jsonFile) throws IOException, ProcessingException {
		return this.validateJson(jsonSchema, this.readRootNode(jsonFile));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param url
	 *            JSON URL to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema jsonSchema, final URL url) throws IOException, ProcessingException {
		return this.validateJson(jsonSchema, this.readRootNode(url));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param bytes
	 *            JSON byte[] to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema jsonSchema, final byte[] bytes) throws IOException, ProcessingException {
		return this.validateJson(jsonSchema, this.readRootNode(bytes));
	}

	/**
	 * JSON Schema Text Validate a JSON Text is correct
	 * 
	 * @param jsonSchema
	 *            JSON Schema
	 * @param jsonStream
	 *            JSON input stream to Validate
	 * @return JSON Schema Validate Result
	 * @throws IOException
	 *             IO Exception
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema jsonSchema, final InputStream jsonStream) throws IOException,
			ProcessingException {
		return this.validateJson(jsonSchema, this.readRootNode(jsonStream));
	}

	/**
	 * Parse One Jackson JsonNode to Jackson JsonSchema
	 * 
	 * @param jsonNode
	 *            Parsed JsonNode
	 * @return JsonSchema
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public JsonSchema readJsonSchemaNode(final JsonNode jsonNode) throws ProcessingException {
		// An absent member gives null. An explicit JSON null gives a NullNode, which is kept and
		// not replaced.
		final JsonNode schemaIdentifier = jsonNode.get(JSON_SCHEMA_IDENTIFIER_ELEMENT);
		// The identifier is put into the caller's node itself. The root must therefore be a JSON
		// object for the cast to succeed.
		if (null == schemaIdentifier) {
			((ObjectNode) jsonNode).put(JSON_SCHEMA_IDENTIFIER_ELEMENT, JSON_V4_SCHEMA_IDENTIFIER);
		}

		// A default factory is built on every call; nothing is cached here.
		final JsonSchemaFactory factory = JsonSchemaFactory.byDefault();
		return factory.getJsonSchema(jsonNode);
	}

	/**
	 * Parsed By Explicit JSON Schema, then validate the target JsonNode is invalid
	 * of not
	 * 
	 * @param schema
	 *            JSON Schema
	 * @param values
	 *            Validate Node
	 * @return True is validate ok, otherwise false
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public boolean isJsonValid(final JsonSchema schema, final JsonNode values) throws ProcessingException {
		// False means the report holds at least one error. Problems in processing the schema throw
		// ProcessingException instead.
		return schema.validate(values).isSuccess();
	}

	/**
	 * Parsed By Explicit JSON Schema, then validate the target JsonNode is
	 * invalid of not and return Explicit invalid result
	 * 
	 * @param schema
	 *            JSON Schema
	 * @param values
	 *            Validate Node
	 * @return JSON Schema Validate Result
	 * @throws ProcessingException
	 *             JSON Schema Data Resolver Processing Exception
	 */
	public ProcessingReport validateJson(final JsonSchema schema, final JsonNode values) throws ProcessingException {
		// Returns the full report so callers can read each validation message, not just pass or
		// fail.
		return schema.validate(values);
	}

}
