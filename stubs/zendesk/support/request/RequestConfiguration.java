// Stand-in for the Zendesk Support SDK (not on Maven Central): custom fields of new requests.
package zendesk.support.request;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestConfiguration implements Configuration {

    private final ArrayList<CustomField> customFields;

    RequestConfiguration(List<CustomField> customFields) {
        this.customFields = new ArrayList<>(customFields);
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    /**
     * Takes only custom fields; the SDK's builder also sets a subject and tags.
     */
    public static class Builder {

        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public Configuration config() {
            return new RequestConfiguration(customFields);
        }
    }
}
