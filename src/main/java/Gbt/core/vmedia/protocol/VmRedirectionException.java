package Gbt.core.vmedia.protocol;

/**
 * A virtual media redirection failed: the media server could not be reached, refused the session
 * or broke the protocol.
 */
public class VmRedirectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public VmRedirectionException(String msg) {
		super(msg);
	}
}
