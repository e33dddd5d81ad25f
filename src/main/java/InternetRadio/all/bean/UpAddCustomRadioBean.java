/*
 * One custom radio sent and received by AddCustomRadioPage: its id, name and url.
 */
package InternetRadio.all.bean;

public class UpAddCustomRadioBean {
	public String id = "";
	public String name = "";
	public String url = "";
}
