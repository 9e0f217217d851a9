/*
 * Restyles the store and details screens from a JSON string held since construction: each process
 * overload parses that string afresh and, for every key present, overwrites the matching view's
 * color, text, image or background on the given layout. Views whose keys are absent keep their
 * current look. A JSONException stops the remaining steps and is logged, so changes made before
 * the bad key stay applied.
 */
package com.lorrafen.billing.unity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.billing.ui.DetailsLayout;
import com.lorrafen.billing.ui.ScreenDecorator;
import com.lorrafen.billing.ui.StoreLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BillingDecorator extends ScreenDecorator {

    /**
     * Raw JSON text, parsed again on every process call rather than once, so both overloads read
     * the same source.
     */
    private String config;

    BillingDecorator(String config) {
        this.config = config;
    }

    /**
     * Resolves a drawable by name in the calling app's package; getIdentifier returns 0 when no
     * drawable of that name exists, and that 0 is passed on unchanged.
     */
    private int getDrawableResId(Context context, String drawableResName) {
        return context.getResources().getIdentifier(drawableResName, "drawable", context.getPackageName());
    }

    /**
     * Same lookup for string resources; the id goes to setText(int), so an unmatched name yields
     * 0.
     */
    private int getStringResId(Context context, String stringResName) {
        return context.getResources().getIdentifier(stringResName, "string", context.getPackageName());
    }

    @Override
    public void process(Context context, StoreLayout storeLayout) {
        try {
            JSONObject json = new JSONObject(config);
            // Root fields
            if (json.has("backgroundColor")) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; for example
                // "#80000000" gives black at alpha 0x80 (128 of 255). An unparseable value throws
                // IllegalArgumentException, which the JSONException handler does not catch.
                storeLayout.rootView.setBackgroundColor(Color.parseColor(json.getString("backgroundColor")));
            }

            if (json.has("backgroundImageRes")) {
                // The image view is shown before its drawable is set, so supplying this key is
                // what makes it visible.
                storeLayout.backgroundImage.setVisibility(View.VISIBLE);
                storeLayout.backgroundImage.setBackgroundResource(getDrawableResId(context, json.getString("backgroundImageRes")));
            }

            if (json.has("logoImageRes")) {
                storeLayout.logoImage.setImageResource(getDrawableResId(context, json.getString("logoImageRes")));
            }

            // A literal title wins over a resource name; titleTextRes is read only when titleText
            // is missing.
            if (json.has("titleText")) {
                storeLayout.titleText.setText(json.getString("titleText"));
            } else if (json.has("titleTextRes")) {
                storeLayout.titleText.setText(getStringResId(context, json.getString("titleTextRes")));
            }

            if (json.has("titleTextColor")) {
                storeLayout.titleText.setTextColor(Color.parseColor(json.getString("titleTextColor")));
            }

            if (json.has("sellingPointsText")) {
                storeLayout.sellingPointsText.setText(json.getString("sellingPointsText"));
            } else if (json.has("sellingPointsTextRes")) {
                storeLayout.sellingPointsText.setText(getStringResId(context, json.getString("sellingPointsTextRes")));
            }

            if (json.has("sellingPointsTextColor")) {
                storeLayout.sellingPointsText.setTextColor(Color.parseColor(json.getString("sellingPointsTextColor")));
            }

            if (json.has("linksTextColor")) {
                int color = Color.parseColor(json.getString("linksTextColor"));
                for (TextView text : storeLayout.linkTexts) {
                    text.setTextColor(color);
                }
            }

            // Buttons
            if (json.has("buttons")) {
                JSONArray buttons = json.getJSONArray("buttons");
                // Only the first array entry styles the single buy button; an empty array makes
                // getJSONObject(0) throw JSONException, which ends processing.
                JSONObject button = buttons.getJSONObject(0);
                if (button.has("topText")) {
                    storeLayout.buyButton.setText(button.getString("topText"));
                } else if (button.has("topTextRes")) {
                    storeLayout.buyButton.setText(getStringResId(context, button.getString("topTextRes")));
                }

                if (button.has("backgroundColor")) {
                    setDrawableColor(context, storeLayout.buyButton.getBackground(), Color.parseColor(button.getString("backgroundColor")));
                }
            }
        } catch (JSONException e) {
            BillingLog.e("Unable to parse config", e);
        }
    }

    @Override
    public void process(Context context, DetailsLayout layout) {
        try {
            JSONObject json = new JSONObject(config);

            // Details styling lives under a nested detailsScreen object; without it this overload
            // changes nothing.
            if (json.has("detailsScreen")) {
                JSONObject details = json.getJSONObject("detailsScreen");
                if (details.has("titleText")) {
                    layout.titleText.setText(details.getString("titleText"));
                } else if (details.has("titleTextRes")) {
                    layout.titleText.setText(getStringResId(context, details.getString("titleTextRes")));
                }

                if (details.has("textColor")) {
                    // One parsed color is applied to both the title and the description.
                    int textColor = Color.parseColor(details.getString("textColor"));
                    layout.titleText.setTextColor(textColor);
                    layout.descriptionText.setTextColor(textColor);
                }
            }
        } catch (JSONException e) {
            BillingLog.e("Unable to parse config", e);
        }
    }
}
