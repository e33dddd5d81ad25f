package InternetRadio.all;

public class MineLiantongRulesActivity {
}
