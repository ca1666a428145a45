package app.binding;

import android.widget.EditText;

/**
 * Holds the two inputs of the suggestion screen; DialogClickListener casts them back to EditText.
 */
public final class SuggestBinding {
    /**
     * Typed Object, so readers must cast; the constructor only ever stores EditTexts.
     */
    public final Object titleInput;

    public final Object contentInput;

    public SuggestBinding(EditText titleInput, EditText contentInput) {
        this.titleInput = titleInput;
        this.contentInput = contentInput;
    }
}
