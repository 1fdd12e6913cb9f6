// Stand-in for the CountryCodePicker view (not served by any registry here): a TextView showing one
// fixed country code that builds the full number from a registered EditText.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    private static final String DEFAULT_CODE = "91";

    /**
     * Fixed here, while the library view lets the user pick the country.
     */
    private final String code = DEFAULT_CODE;
    private EditText carrierNumberEditText;

    public CountryCodePicker(Context context) {
        super(context);
        setText("+" + code);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + code);
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public String getFullNumberWithPlus() {
        String typed = carrierNumberEditText == null ? "" : carrierNumberEditText.getText().toString();
        if (typed.isEmpty()) {
            return "";
        }
        return "+" + code + typed.replaceAll("[^0-9]", "");
    }
}
