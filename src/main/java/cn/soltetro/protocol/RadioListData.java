/*
 * A play list of radios that adds nothing to the base list.
 */
package cn.soltetro.protocol;

public class RadioListData extends BaseListData {
	private static final long serialVersionUID = 1L;
}
