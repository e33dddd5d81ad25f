/*
 * Six string fields, each starting as an empty string, in a serializable record.
 */
package cn.soltetro.protocol;

import java.io.Serializable;
public class UploadUserInfoData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String ubd = "";
	public String uir = "";
	public String uit = "";
	public String unk = "";
	public String uop = "";
	public String usx = "";
}
