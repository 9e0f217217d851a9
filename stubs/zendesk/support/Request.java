// Stand-in for the Zendesk Support SDK (not on Maven Central): a support request sent from this device.
package zendesk.support;

import java.util.List;

public class Request {

    private final String description;
    private final List<CustomField> customFields;

    Request(String description, List<CustomField> customFields) {
        this.description = description;
        this.customFields = customFields;
    }

    public String getDescription() {
        return description;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }
}
