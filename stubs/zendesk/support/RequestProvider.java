// Stand-in for the Zendesk Support SDK (not on Maven Central): keeps the requests sent from the
// stand-in request screen in memory, in place of the Zendesk server.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestProvider {

    private final List<Request> requests = new ArrayList<>();

    public synchronized void getAllRequests(ZendeskCallback<List<Request>> callback) {
        callback.onSuccess(new ArrayList<>(requests));
    }

    public synchronized void addRequest(String description, List<CustomField> customFields) {
        requests.add(new Request(description, customFields));
    }
}
