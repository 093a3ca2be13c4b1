package unnamed;

import android.view.View;

import com.renlera.R;
import com.renlera.activity.LoginsContainerActivity;
import com.renlera.frag.RegisterationFrag;

/**
 * Click listener for several screens; kind picks the action and the type host must have.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public IndexedClickListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // LoginsContainerActivity's extended fab: the registration form takes the container;
            // back returns to the previous form.
            case 10: {
                LoginsContainerActivity activity = (LoginsContainerActivity) this.host;
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, new RegisterationFrag())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                return;
            }
            default:
                return;
        }
    }
}
