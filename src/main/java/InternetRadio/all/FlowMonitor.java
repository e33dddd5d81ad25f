package InternetRadio.all;

public class FlowMonitor {
}
