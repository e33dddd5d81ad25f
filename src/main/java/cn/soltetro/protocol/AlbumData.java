/*
 * An album that carries only the GeneralBaseData fields.
 */
package cn.soltetro.protocol;

public class AlbumData extends GeneralBaseData {
	private static final long serialVersionUID = 1L;
}
