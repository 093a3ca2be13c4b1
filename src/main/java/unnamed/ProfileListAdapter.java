/*
 * Shows one of four lists kept by a ProfileFragment in a RecyclerView: logged-in devices,
 * milestones, points earned or subscription history. The viewType chosen at construction drives
 * all three adapter methods, so the count, the row layout and the binding come from the same list
 * and holder class. Rows read the fragment's lists by position on each bind, so the fragment owns
 * the data and must notify the adapter after changing it.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.R;
import com.renlera.frag.ProfileFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Fixed list selector: 0 devices, 1 milestones, 2 points earned; any other value falls to
   * subscription history in every switch.
   */
  public final int viewType;
  public final ProfileFragment fragment;

  public ProfileListAdapter(ProfileFragment fragment, int viewType) {
    this.viewType = viewType;
    this.fragment = fragment;
  }

  /**
   * Counts are read live from the fragment's list, so a change there shows only after the adapter
   * is notified.
   */
  @Override
  public int getItemCount() {
    switch(viewType) {
      case 0: return fragment.devices.size();
      case 1: return fragment.milestonesItems.size();
      case 2: return fragment.pointsEarnedItems.size();
      default: return fragment.subscriptionHistoryItems.size();
    }
  }

  /**
   * The viewType parameter shadows the field and is ignored; this class does not override
   * getItemViewType, so RecyclerView passes 0 for every row, and the switch must read
   * this.viewType to get the right layout.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch(this.viewType) {
      case 0:
        View devicesView = ConstraintStateFormatter.inflateView(parent, R.layout.list_item_device, parent, false);
        return new DeviceViewHolder(devicesView);
      case 1:
        View milestonesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_milestone, parent, false);
        // Rows take focus from key or D-pad navigation but not from a touch, so tapping does not
        // leave a row focused.
        milestonesView.setFocusable(true);
        milestonesView.setFocusableInTouchMode(false);
        DualTextViewHolder milestonesHolder = new DualTextViewHolder(milestonesView);
        // Child views are found once here and kept on the holder, so binding a recycled row needs
        // no further lookups.
        milestonesHolder.primaryText = milestonesView.findViewById(R.id.txtLabel);
        milestonesHolder.secondaryText = milestonesView.findViewById(R.id.txtValue);
        return milestonesHolder;
      case 2:
        View pointsHistoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_points_earned, parent, false);
        pointsHistoryView.setFocusable(true);
        pointsHistoryView.setFocusableInTouchMode(false);
        PointsEarnedViewHolder pointsHistoryHolder = new PointsEarnedViewHolder(pointsHistoryView);
        pointsHistoryHolder.date = pointsHistoryView.findViewById(R.id.txtDate);
        pointsHistoryHolder.reason = pointsHistoryView.findViewById(R.id.txtReason);
        pointsHistoryHolder.points = pointsHistoryView.findViewById(R.id.txtPoints);
        return pointsHistoryHolder;
      default:
        View subscriptionHistoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subscription_history, parent, false);
        subscriptionHistoryView.setFocusable(true);
        subscriptionHistoryView.setFocusableInTouchMode(false);
        SubscriptionHistoryViewHolder subscriptionHistoryHolder = new SubscriptionHistoryViewHolder(subscriptionHistoryView);
        subscriptionHistoryHolder.date = subscriptionHistoryView.findViewById(R.id.txtDate);
        subscriptionHistoryHolder.planName = subscriptionHistoryView.findViewById(R.id.txtPlanName);
        subscriptionHistoryHolder.medium = subscriptionHistoryView.findViewById(R.id.txtMedium);
        subscriptionHistoryHolder.dates = subscriptionHistoryView.findViewById(R.id.txtDates);
        subscriptionHistoryHolder.amount = subscriptionHistoryView.findViewById(R.id.txtAmount);
        return subscriptionHistoryHolder;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch(this.viewType) {
      case 0:
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        LoggedInDevice d = fragment.devices.get(position);
        deviceHolder.name.setText(d.getDisplayName());
        String lastSeenText = "";
        try {
          // The timestamp is parsed in the device's default time zone and shown as an abbreviated
          // span relative to now, at one-second resolution; a parse failure or null result shows
          // the raw string instead.
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
          Date date = format.parse(d.lastSeen);
          if(date != null) lastSeenText = "Last seen " + DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
          else lastSeenText = "Last seen " + d.lastSeen;
        }catch (ParseException ex) {
          lastSeenText = "Last seen " + d.lastSeen;
        }
        deviceHolder.lastSeen.setText(lastSeenText);
        // mark the device this app is running on
        if(Settings.Secure
                .getString(fragment.getContext().getContentResolver(), Settings.Secure.ANDROID_ID)
                .equals(d.deviceId)) {
          // Both branches set the final name text; only the row whose id matches this device gets
          // the prefix.
          deviceHolder.name.setText("[This Device] - " + d.getDisplayName());
        }else {
          deviceHolder.name.setText(d.getDisplayName());
        }
        // Blocked is checked before enabled, so a device flagged "1" for both is shown as blocked,
        // and any value other than "1" in both flags shows it as disabled. Icon tint, status and
        // both text lines share one color per state.
        if(d.blocked.equals("1")) {  // permanently blocked
          deviceHolder.icon.setColorFilter(fragment.getResources().getColor(R.color.colorDeviceBlocked), PorterDuff.Mode.SRC_IN);
          deviceHolder.status.setText("Device is Permanently Blocked from using this Email Account");
          deviceHolder.status.setTextColor(fragment.getResources().getColor(R.color.colorDeviceBlocked));
          deviceHolder.lastSeen.setTextColor(fragment.getResources().getColor(R.color.colorDeviceBlocked));
          deviceHolder.name.setTextColor(fragment.getResources().getColor(R.color.colorDeviceBlocked));
        }else if(d.enabled.equals("1")) {
          deviceHolder.icon.setColorFilter(fragment.getResources().getColor(R.color.colorDeviceEnabled), PorterDuff.Mode.SRC_IN);
          deviceHolder.status.setText("Device is Enabled");
          deviceHolder.status.setTextColor(fragment.getResources().getColor(R.color.colorDeviceEnabled));
          deviceHolder.lastSeen.setTextColor(fragment.getResources().getColor(R.color.colorDeviceEnabled));
          deviceHolder.name.setTextColor(fragment.getResources().getColor(R.color.colorDeviceEnabled));
        }else {
          deviceHolder.icon.setColorFilter(fragment.getResources().getColor(R.color.colorDeviceDisabled), PorterDuff.Mode.SRC_IN);
          deviceHolder.status.setText("Device is Disabled");
          deviceHolder.status.setTextColor(fragment.getResources().getColor(R.color.colorDeviceDisabled));
          deviceHolder.lastSeen.setTextColor(fragment.getResources().getColor(R.color.colorDeviceDisabled));
          deviceHolder.name.setTextColor(fragment.getResources().getColor(R.color.colorDeviceDisabled));
        }
        // A new listener is set on every bind, replacing the one from the row's previous device,
        // so a recycled row never acts on stale data.
        deviceHolder.container.setOnClickListener(new DeviceClickListener(this, d, deviceHolder, 1));
        // Device type codes 1, 4 and 2 each pick their own icon, and any other code gets the
        // unknown-device icon; only the drawable changes, so the tint set above still applies.
        if(d.deviceType == 1) {
          deviceHolder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.baseline_aod_36));
        }else if(d.deviceType == 4) {
          deviceHolder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.tv_40dp_white));
        }else if(d.deviceType == 2) {
          deviceHolder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.public_40dp_browser_white));
        }else {
          deviceHolder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.device_unknown_40dp_white));
        }
        break;
      case 1:
        DualTextViewHolder dualTextViewHolder1 = (DualTextViewHolder) holder;
        // The cast means milestonesItems must hold MilestoneItem objects; anything else throws
        // ClassCastException at bind time.
        MilestoneItem currentItem = (MilestoneItem) fragment.milestonesItems.get(position);
        String label = currentItem.label;
        // Three known keys get fixed labels; any other key keeps the label from the item.
        if(currentItem.key.equals("devices_logged_in")) {
          label = "Active Devices";
        }else if(currentItem.key.equals("dislikes_given")) {
          label = "Disliked movies";
        }else if(currentItem.key.equals("likes_given")) {
          label = "Liked movies";
        }
        dualTextViewHolder1.primaryText.setText(label);
        String value = currentItem.value;
        // Only "count" values get grouping separators in the default locale, e.g. "1234567"
        // becomes "1,234,567" in an English locale; values that are not integers or exceed int
        // range fail to parse and are shown as given.
        if(currentItem.type.equals("count")) {
          try {
            int cvalue = Integer.parseInt(value);
            DecimalFormat df = new DecimalFormat("#,###");
            value = df.format(cvalue);
          } catch (NumberFormatException ignored) { }
        }
        dualTextViewHolder1.secondaryText.setText(value);
        break;
      case 2:
        PointsEarnedViewHolder pointsHistoryHolder = (PointsEarnedViewHolder) holder;
        PointsHistoryItem pointsHistoryItem = (PointsHistoryItem) fragment.pointsEarnedItems.get(position);
        pointsHistoryHolder.date.setText(pointsHistoryItem.dateCreated);
        pointsHistoryHolder.reason.setText(pointsHistoryItem.reason);
        // Points always end in " pts": "2500" becomes "2,500 pts" with grouping, and an unparsable
        // value such as "n/a" becomes "n/a pts".
        String evalue = pointsHistoryItem.points;
        try {
          int cvalue = Integer.parseInt(evalue);
          DecimalFormat df = new DecimalFormat("#,###");
          evalue = df.format(cvalue) + " pts";
        } catch (NumberFormatException e) {
          evalue += " pts";
        }
        pointsHistoryHolder.points.setText(evalue);
        break;
      default:
        SubscriptionHistoryViewHolder subscriptionHistoryHolder = (SubscriptionHistoryViewHolder) holder;
        SubscriptionHistoryItem subscriptionHistoryItem = (SubscriptionHistoryItem) fragment.subscriptionHistoryItems.get(position);
        subscriptionHistoryHolder.date.setText(subscriptionHistoryItem.dateCreated);
        subscriptionHistoryHolder.planName.setText(subscriptionHistoryItem.planName);
        subscriptionHistoryHolder.medium.setText(subscriptionHistoryItem.medium);
        // The old and new dates are joined by a right arrow, as in "A → B"; the other fields are
        // shown as given.
        subscriptionHistoryHolder.dates.setText(subscriptionHistoryItem.oldDate + " \u2192 " + subscriptionHistoryItem.newDate);
        subscriptionHistoryHolder.amount.setText(subscriptionHistoryItem.amount);
    }
  }
}
