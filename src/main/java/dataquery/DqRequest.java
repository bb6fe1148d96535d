package dataquery;

/** A data-query call to a service: the service's name, the command and its XML body. */
public final class DqRequest {
    public final String serviceName;
    public final String command;
    public final String body;

    public DqRequest(String serviceName, String command, String body) {
        this.serviceName = serviceName;
        this.command = command;
        this.body = body;
    }
}
