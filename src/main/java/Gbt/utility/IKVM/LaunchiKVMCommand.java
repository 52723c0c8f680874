/*
 * Runs as a fixed sequence. An IPMI session reads the BMC info and is closed straight away. The
 * firmware vendor then decides how the JNLP text is built. Finally, launch writes that text to a
 * file and runs the launcher through the local command receiver. The Builder holds the BMC address
 * and credentials that every step reads. checkAll verifies them and both receivers before execute,
 * which assumes the receivers are not null. Every outcome adds exactly one NullJSONData entry to
 * commandResults, and failures are also logged as errors.
 */
package Gbt.utility.IKVM;

import Gbt.core.commands.AbstractCommand;
import Gbt.core.commands.AbstractCommandBuilder;
import Gbt.core.engines.records.LocalCmdRecords;
import Gbt.core.jsonapi.AbstractJSONPOJO;
import Gbt.core.jsonapi.NullJSONData;
import Gbt.core.loggers.GbtLogLevel;
import Gbt.core.receivers.GbtIPMICommandReceiver;
import Gbt.core.receivers.GbtLocalCommandReceiver;
import Gbt.core.vmedia.data.KvmSessionToken;
import Gbt.utility.Common.CommonFunction;
import Gbt.utility.bmcinfo.BMCInfoJSONData;
import Gbt.utility.rest.models.AMIRestSessionData;
import Gbt.utility.rest.options.KvmApiOptions;
import Gbt.utility.rest.services.KVMService;

import org.sentrysoftware.ipmi.core.api.async.ConnectionHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Opens the KVM viewer of one BMC: writes the viewer's JNLP file for the BMC's firmware (Vertiv
 * with the credentials, AMI with a KVM token from the BMC's REST service) and runs the local JNLP
 * launcher (javaws) on it until the launcher ends. The JNLP file is deleted afterwards.
 */
public final class LaunchiKVMCommand extends AbstractCommand<LaunchiKVMCommand.Builder> {

	public static final String COMMAND_NAME = "ikvm";

	/** The JNLP launcher, looked up on the PATH. */
	private static final String JNLP_LAUNCHER = "javaws";

	private final GbtIPMICommandReceiver ipmiReceiver;
	private final GbtLocalCommandReceiver localReceiver;

	protected LaunchiKVMCommand(Builder commandArgs) {
		super(commandArgs);
		this.commandID = this.commandArgs.bmcIP + "_" + COMMAND_NAME;
		this.ipmiReceiver = GbtIPMICommandReceiver.getInstance();
		this.localReceiver = GbtLocalCommandReceiver.getInstance();
	}

	public static final class Builder extends AbstractCommandBuilder<Builder> {

		private String bmcIP;
		private String bmcUsername = "admin";
		private String bmcPassword = "password";

		/**
		 * A BMC IP is required, and the command line takes no further arguments.
		 */
		@Override
		public boolean checkArgs() {
			// Fails when the BMC IP is missing or when there are leftover positional arguments. A
			// null or empty args array passes.
			if (this.bmcIP == null) return false;
			return this.args == null || this.args.length == 0;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		@Override
		public LaunchiKVMCommand build() {
			return new LaunchiKVMCommand(this);
		}

		/**
		 * Clears the arguments and credentials, then closes the logger writer. The command's own
		 * close calls this, so the builder cannot be used after the command is closed.
		 */
		@Override
		public void close() throws Exception {
			this.args = null;
			this.bmcIP = null;
			this.bmcUsername = null;
			this.bmcPassword = null;
			this.loggerWriter.close();
		}

		public Builder setBMCIP(String bmcIP) {
			this.bmcIP = bmcIP;
			return this.getThis();
		}

		public Builder setBMCUsername(String username) {
			this.bmcUsername = username;
			return this.getThis();
		}

		public Builder setBMCPassword(String password) {
			this.bmcPassword = password;
			return this.getThis();
		}
	}

	@Override
	public String getCommandName() {
		return COMMAND_NAME;
	}

	@Override
	public String getDocumentsName() {
		return COMMAND_NAME;
	}

	@Override
	public boolean checkAll() {
		if (!this.commandArgs.checkArgs()) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
					"[" + this.commandArgs.bmcIP + "] Command arguments check fail.");
			return false;
		}
		if (this.ipmiReceiver == null || this.localReceiver == null) {
			this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
					"[" + this.commandArgs.bmcIP + "] Command receiver is null.");
			return false;
		}
		return true;
	}

	@Override
	public boolean execute() {
		final String bmcIP = this.commandArgs.bmcIP;
		// IPMI is used only to read the BMC info. The connection is closed before any REST or
		// launch step, so no IPMI session from this command stays open while the viewer runs.
		final ConnectionHandle handle = this.ipmiReceiver.createIPMIConnection(bmcIP, this.commandArgs.bmcUsername,
				this.commandArgs.bmcPassword, COMMAND_NAME, this.commandID);
		if (handle == null) {
			return fail("IPMI connection fail.");
		}
		final BMCInfoJSONData bmcInfo = this.ipmiReceiver.getBmcInfo(handle, bmcIP, COMMAND_NAME, this.commandID);
		// The connection is closed before the null check, so a failed info read still closes it.
		this.ipmiReceiver.closeIPMIConnection(handle, COMMAND_NAME, this.commandID);
		if (bmcInfo == null) {
			return fail("Get BMC info fail.");
		}

		// Vertiv needs only the credentials and the AST2500 flag. AMI needs a REST round trip to
		// get a token. Any other vendor fails, and the vendor is named in the message.
		switch (bmcInfo.getBmcVendor()) {
			case VERTIV:
				return launch(JNLPBase.getVertivJNLPContent(bmcIP, bmcInfo.isAST2500(),
						this.commandArgs.bmcUsername, this.commandArgs.bmcPassword));
			case AMI:
				return launchAMI();
			default:
				return fail("Not support on " + bmcInfo.getBmcVendor() + " FW.");
		}
	}

	/**
	 * Gets a KVM token through the BMC's REST session and launches the viewer with it. The REST
	 * session stays open while the viewer runs, since the viewer uses its cookie and CSRF token.
	 */
	private boolean launchAMI() {
		final String bmcIP = this.commandArgs.bmcIP;
		final KVMService service = new KVMService(this.loggerWriter);
		service.setLogDirPath(COMMAND_NAME);
		if (!service.openSession(bmcIP, this.commandArgs.bmcUsername, this.commandArgs.bmcPassword, false)) {
			return fail("Open REST session fail.");
		}
		// The finally block closes the REST session on every return after a successful open,
		// including the launch path. So the session is closed only after launch has returned.
		try {
			if (!service.execute(bmcIP, new KvmApiOptions())) {
				return fail("Get KVM token fail.");
			}
			KvmSessionToken token = null;
			AMIRestSessionData session = null;
			// Scans all the results and keeps the first token and the first session data it finds.
			// Both are needed, so if either is missing it fails with the same message as a failed
			// request.
			for (AbstractJSONPOJO result : service.getJsonResults()) {
				if (token == null && result instanceof KvmSessionToken) token = (KvmSessionToken) result;
				if (session == null && result instanceof AMIRestSessionData) session = (AMIRestSessionData) result;
			}
			if (token == null || session == null) {
				return fail("Get KVM token fail.");
			}
			return launch(JNLPBase.getAMIJNLPContent(bmcIP, token.getKvmToken(), token.getKvmSessionCookie(), session.getCSRFToken()));
		} finally {
			service.closeSession(bmcIP);
		}
	}

	/**
	 * Writes the JNLP file and runs the launcher on it through the local command receiver.
	 */
	private boolean launch(String jnlpContent) {
		final File jnlpFile = JNLPBase.getJNLPFileName(this.commandArgs.bmcIP).getAbsoluteFile();
		try {
			// Files.write creates the file or truncates an existing one, so a file left by an
			// earlier run for the same BMC is overwritten.
			Files.write(jnlpFile.toPath(), jnlpContent.getBytes(StandardCharsets.UTF_8));
		} catch (IOException ioe) {
			return fail("Write " + jnlpFile.getPath() + " fail : " + ioe.getMessage());
		}
		final String path = jnlpFile.getPath();
		// Quotes the path for the shell. Windows gets double quotes; other systems get single
		// quotes, with each embedded quote written as '\'' so that it closes, escapes and reopens
		// the quoting. For example, /tmp/a'b.jnlp becomes '/tmp/a'\''b.jnlp'.
		final String quoted = CommonFunction.isWindows() ? "\"" + path + "\"" : "'" + path.replace("'", "'\\''") + "'";
		this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.INFO, this.commandID,
				"[" + this.commandArgs.bmcIP + "] Launch KVM viewer.");
		final LocalCmdRecords records = this.localReceiver.executeLocalCommand(JNLP_LAUNCHER + " " + quoted,
				GbtLogLevel.DEBUG, COMMAND_NAME, this.commandID);
		// The file is deleted as soon as the launcher returns, whether the launch passed or
		// failed.
		jnlpFile.delete();
		// A failing state becomes an error result, with the launcher's error text, trimmed,
		// appended to the message.
		if (!records.getStates().isPass()) {
			return fail("Launch KVM viewer fail. " + records.getErrors().trim());
		}
		this.commandResults.add(new NullJSONData().setError(false).setMessages("Launch iKVM success."));
		return true;
	}

	/**
	 * Logs the message as an error, prefixed with the BMC address, and adds an error result
	 * carrying the message without the prefix. Returning false lets callers write return
	 * fail(...).
	 */
	private boolean fail(String message) {
		this.loggerWriter.appendPath(COMMAND_NAME).writeLogs(GbtLogLevel.ERROR, this.commandID,
				"[" + this.commandArgs.bmcIP + "] " + message);
		this.commandResults.add(new NullJSONData().setError(true).setMessages(message));
		return false;
	}

	@Override
	public void cancelHook(Object obj) {
	}

	@Override
	public void close() throws Exception {
		// Closing the command closes its builder, which clears the credentials and closes the
		// builder's logger writer.
		this.commandArgs.close();
	}
}
