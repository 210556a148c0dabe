/*
 * Replacement server (stand-in for the school's SOAP service, which is not served here): one SOAP operation.
 * handle() gets the request fields and returns the text that goes into <OperationResult>.
 */
package stubserver;

public interface Op {
	String handle(Req r) throws Exception;
}
