package cn.soltetro.protocol;

public class DjData {
}
