// Stand-in for the Zendesk Support SDK (not on Maven Central): the help-centre screen. It holds no
// articles; its button opens the stand-in request screen with the same configurations.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.requestlist.RequestListActivity;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public void show(Context context, Configuration... configs) {
            context.startActivity(RequestListActivity.intent(context, HelpCenterActivity.class, configs));
        }
    }

    /**
     * Shows only a title and a contact button, unlike the SDK's help centre, which loads and lists
     * the account's articles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Help Center");
        Button contact = new Button(this);
        contact.setText("Contact us");
        root.addView(title);
        root.addView(contact);
        setContentView(root);

        contact.setOnClickListener(v -> {
            List<Configuration> configs = new ArrayList<>();
            Object extra = getIntent().getSerializableExtra("zendesk.configs");
            if (extra instanceof List) {
                for (Object config : (List<?>) extra) {
                    configs.add((Configuration) config);
                }
            }
            RequestListActivity.builder().show(this, configs.toArray(new Configuration[0]));
        });
    }
}
