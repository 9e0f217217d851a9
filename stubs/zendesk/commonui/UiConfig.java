// Stand-in for the Zendesk Support SDK (not on Maven Central): a screen configuration of the older API.
package zendesk.commonui;

import zendesk.configurations.Configuration;

public interface UiConfig extends Configuration {
}
