// Stand-in for the Zendesk Support SDK (not on Maven Central): a screen configuration.
package zendesk.configurations;

import java.io.Serializable;

public interface Configuration extends Serializable {
}
