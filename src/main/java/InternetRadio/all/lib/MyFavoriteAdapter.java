package InternetRadio.all.lib;

public class MyFavoriteAdapter {
}
