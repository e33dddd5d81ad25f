package cn.soltetro.protocol;

public class FriendsPageData {
}
