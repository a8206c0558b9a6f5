/** Stand-in for the app's server (not available here): a file part of a request. */
package router;

public class Upload {
	public String filename;
	public byte[] data;

	public Upload(String filename, byte[] data) {
		this.filename = filename;
		this.data = data;
	}
}
