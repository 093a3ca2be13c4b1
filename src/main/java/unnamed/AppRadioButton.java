/*
 * A RadioButton that keeps its own tint state for the background, the button drawable and the
 * compound drawables, and adds emoji handling for text, caps and input filters. The constructor
 * builds one helper per concern and has each read the same XML attributes under the
 * radioButtonStyle default. After that, setters and state changes go to the matching helper, which
 * reapplies its tint. Background and button tint getters and setters return null or do nothing
 * when their helper is absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.renlera.R;

public class AppRadioButton extends RadioButton implements TintableButtonView, TintableDrawablesView {
    public final Decoder backgroundTintHelper;
    public final ButtonTintHelper compoundButtonHelper;
    /**
     * Not final and created lazily, so calls that arrive before the constructor body has run still
     * get a helper.
     */
    public EmojiTextHelper emojiHelper;
    public final TextHelper textHelper;

    /**
     * Each helper is created only after super() returns, and until then the final fields are null.
     * That is why the overrides below test them before use: the superclass constructor can call
     * those overrides.
     */
    public AppRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.radioButtonStyle);
        ContextTintChecker.verify(context);
        ThemeVerifier.checkTheme(getContext(), this);
        ButtonTintHelper buttonHelper = new ButtonTintHelper(this);
        this.compoundButtonHelper = buttonHelper;
        buttonHelper.loadAttributes(attributeSet, R.attr.radioButtonStyle);
        Decoder decoder = new Decoder(this);
        this.backgroundTintHelper = decoder;
        decoder.loadAttributes(attributeSet, R.attr.radioButtonStyle);
        TextHelper helper = new TextHelper(this);
        this.textHelper = helper;
        helper.loadAttributes(attributeSet, R.attr.radioButtonStyle);
        // Goes through the lazy getter because the emoji helper may already exist if the
        // superclass constructor called setAllCaps or setFilters.
        getEmojiTextViewHelper().loadAttributes(attributeSet, R.attr.radioButtonStyle);
    }

    private EmojiTextHelper getEmojiTextViewHelper() {
        if (this.emojiHelper == null) {
            this.emojiHelper = new EmojiTextHelper(this);
        }
        return this.emojiHelper;
    }

    /**
     * Runs when the pressed, checked or other drawable state changes, so background and
     * compound-drawable tints are reapplied for the new state. The button tint is not touched
     * here.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            decoder.applyTint();
        }
        TextHelper helper = this.textHelper;
        if (helper != null) {
            helper.applyCompoundDrawablesTints();
        }
    }

    public ColorStateList getSupportBackgroundTintList() {
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            return decoder.getTintList();
        }
        return null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            return decoder.getTintMode();
        }
        return null;
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            return buttonHelper.tintList;
        }
        return null;
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            return buttonHelper.tintMode;
        }
        return null;
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.textHelper.getCompoundTintList();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.textHelper.getCompoundTintMode();
    }

    @Override
    public void setAllCaps(boolean z) {
        super.setAllCaps(z);
        getEmojiTextViewHelper().setAllCaps(z);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            decoder.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int i) {
        super.setBackgroundResource(i);
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            decoder.onSetBackgroundResource(i);
        }
    }

    /**
     * Resolves the resource to a Drawable and passes it to the Drawable overload, so button tint
     * handling lives in one place.
     */
    @Override
    public void setButtonDrawable(int i) {
        setButtonDrawable(ParcelReader.getDrawable(getContext(), i));
    }

    /**
     * skipNextApply makes tinting alternate across consecutive calls. When the flag is false, a
     * call sets it and applies the tint. The next call finds it true, clears it and returns
     * without tinting, and a third call applies again.
     */
    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            if (buttonHelper.skipNextApply) {
                buttonHelper.skipNextApply = false;
                return;
            }
            buttonHelper.skipNextApply = true;
            buttonHelper.applyTint();
        }
    }

    /**
     * Compound drawables are retinted after every replacement, so the new drawables get the stored
     * compound tint.
     */
    @Override
    public final void setCompoundDrawables(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        super.setCompoundDrawables(drawable, drawable2, drawable3, drawable4);
        TextHelper helper = this.textHelper;
        if (helper != null) {
            helper.applyCompoundDrawablesTints();
        }
    }

    @Override
    public final void setCompoundDrawablesRelative(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        super.setCompoundDrawablesRelative(drawable, drawable2, drawable3, drawable4);
        TextHelper helper = this.textHelper;
        if (helper != null) {
            helper.applyCompoundDrawablesTints();
        }
    }

    /**
     * Forwards to the emoji helper; like the other emoji calls, it creates the helper on first
     * use.
     */
    public void setEmojiCompatEnabled(boolean z) {
        getEmojiTextViewHelper().setEnabled(z);
    }

    /**
     * Filters pass through the emoji helper first, which can return a changed array before
     * TextView installs it.
     */
    @Override
    public void setFilters(InputFilter[] inputFilterArr) {
        super.setFilters(getEmojiTextViewHelper().getFilters(inputFilterArr));
    }

    public void setSupportBackgroundTintList(ColorStateList colorStateList) {
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            decoder.setTintList(colorStateList);
        }
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        Decoder decoder = this.backgroundTintHelper;
        if (decoder != null) {
            decoder.setTintMode(mode);
        }
    }

    /**
     * Stores the list and sets hasTintList before applyTint, so the helper sees both when it
     * reapplies the tint.
     */
    @Override
    public void setSupportButtonTintList(ColorStateList colorStateList) {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            buttonHelper.tintList = colorStateList;
            buttonHelper.hasTintList = true;
            buttonHelper.applyTint();
        }
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode mode) {
        ButtonTintHelper buttonHelper = this.compoundButtonHelper;
        if (buttonHelper != null) {
            buttonHelper.tintMode = mode;
            buttonHelper.hasTintMode = true;
            buttonHelper.applyTint();
        }
    }

    /**
     * Unlike the background and button setters, these act on the text helper without a null check
     * and always reapply compound tints at once.
     */
    @Override
    public void setSupportCompoundDrawablesTintList(ColorStateList colorStateList) {
        TextHelper helper = this.textHelper;
        helper.setCompoundTintList(colorStateList);
        helper.applyCompoundDrawablesTints();
    }

    @Override
    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode) {
        TextHelper helper = this.textHelper;
        helper.setCompoundTintMode(mode);
        helper.applyCompoundDrawablesTints();
    }
}
