// Stand-in for the Zendesk Support SDK (not on Maven Central): custom fields of new requests, older API.
package zendesk.support.request;

import java.util.ArrayList;
import java.util.List;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;

public class RequestUiConfig extends RequestConfiguration implements UiConfig {

    RequestUiConfig(List<CustomField> customFields) {
        super(customFields);
    }

    public static class Builder {

        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public UiConfig config() {
            return new RequestUiConfig(customFields);
        }
    }
}
