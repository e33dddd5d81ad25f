/*
 * Serializable id, name and url fields, each starting as an empty string.
 */
package cn.soltetro.protocol;

import java.io.Serializable;

public class BaseData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public String url = "";
}
