// Stand-in for the Zendesk Support SDK (not on Maven Central): the "my requests" screen. It shows
// how many requests this device sent and sends a new one, with the custom fields of the request
// configuration it was opened with, to the stand-in RequestProvider.
package zendesk.support.requestlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;
import zendesk.support.Support;
import zendesk.support.request.RequestConfiguration;

public class RequestListActivity extends Activity {

    static final String EXTRA_CONFIGS = "zendesk.configs";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public void show(Context context, Configuration... configs) {
            context.startActivity(intent(context, RequestListActivity.class, configs));
        }
    }

    /**
     * Intent for a stand-in screen that carries the configurations.
     */
    public static Intent intent(Context context, Class<? extends Activity> screen, Configuration... configs) {
        Intent intent = new Intent(context, screen)
                .putExtra(EXTRA_CONFIGS, new ArrayList<>(Arrays.asList(configs)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView count = new TextView(this);
        EditText description = new EditText(this);
        description.setHint("How can we help?");
        Button send = new Button(this);
        send.setText("Send");
        root.addView(count);
        root.addView(description);
        root.addView(send);
        setContentView(root);

        // Here the provider answers at once and never fails, unlike the SDK, which fetches from
        // the server in the background and can call onError.
        Support.INSTANCE.provider().requestProvider().getAllRequests(new com.zendesk.service.ZendeskCallback<List<zendesk.support.Request>>() {
            @Override
            public void onSuccess(List<zendesk.support.Request> requests) {
                count.setText("Your requests: " + requests.size());
            }

            @Override
            public void onError(com.zendesk.service.ErrorResponse error) {
                count.setText(error.getReason());
            }
        });
        send.setOnClickListener(v -> {
            if (description.getText().length() == 0) {
                return;
            }
            // Kept only in this process's memory, unlike the SDK, which sends requests to the
            // Zendesk server.
            Support.INSTANCE.provider().requestProvider()
                    .addRequest(description.getText().toString(), customFields());
            finish();
        });
    }

    private List<CustomField> customFields() {
        List<CustomField> fields = new ArrayList<>();
        Object configs = getIntent().getSerializableExtra(EXTRA_CONFIGS);
        if (configs instanceof List) {
            for (Object config : (List<?>) configs) {
                if (config instanceof RequestConfiguration) {
                    fields.addAll(((RequestConfiguration) config).getCustomFields());
                }
            }
        }
        return fields;
    }
}
