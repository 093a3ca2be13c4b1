/*
 * Shows a bottom sheet after playback fails. It holds buttons for external players, download,
 * retry and close, and each button gets a listener built from this fragment and an index. Bundle
 * arguments set the media type, the decoder flag, the item id and the HTML title and detail text.
 * playWithPlayer looks up a finished local download of uniqueId and, if one exists, passes its
 * paths to showEpisodeChooser or straight to launchPlayer. launchPlayer starts a player by package
 * name, then either closes the sheet or keeps it open. loadPlayerLinks and openStream instead
 * queue network requests and show the progress bar, and isUiReady guards the methods that need an
 * attached fragment.
 */
package com.renlera.frag;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renlera.App;
import com.renlera.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiPostRequest;
import unnamed.AppUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogClickAction;
import unnamed.DialogDismissListener;
import unnamed.DialogShowAction;
import unnamed.DownloadItem;
import unnamed.ExternalDownloadsDb;
import unnamed.FilterSelectionListener;
import unnamed.GridItemListener;
import unnamed.MultiModeHolder;
import unnamed.AppApiRequest;
import unnamed.PlaybackSheetClickListener;
import unnamed.RequestQueueProvider;
import unnamed.SheetActionListener;
import unnamed.StreamRequestListener;

public class FailedPlaybackBottomSheet
        extends BottomSheetDialogFragment
{
  /**
   * Stays 0 until it is read from ARG_MEDIA_TYPE. The value 1 skips the multi-episode path in
   * playWithPlayer and makes launchPlayer always dismiss the sheet and finish the activity.
   */
  public int mediaType = 0;
  /**
   * When true, onCreateView hides the three player buttons and attaches no listeners to them.
   */
  public boolean decoderIssue;
  public TextView titleText, detailText;
  public ProgressBar progressBar;
  /**
   * The key used to look up the download record in ExternalDownloadsDb. It is null when the sheet
   * has no arguments.
   */
  public String uniqueId;
  public LinearLayout vlcPlayerButton, novaPlayerButton, mxPlayerButton, downloadButton, retryButton, closeButton;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // Without arguments the fields keep their defaults: mediaType 0, decoderIssue false and
    // uniqueId null.
    if(getArguments() != null)
    {
      mediaType = getArguments().getInt("ARG_MEDIA_TYPE");
      decoderIssue = getArguments().getBoolean("ARG_IS_DECODER_ISSUE");
      uniqueId = getArguments().getString("ARG_UNIQUE_ID");
    }
    
  }
  
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    
    final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    
    dialog.setOnShowListener(new DialogShowAction(dialog,2));
    
    // Back cancels the sheet, but a tap outside it does not, so the user must pick an action or
    // press back.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);
    
    return dialog;
    
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    super.onCancel(dialog);
    // A cancel is turned into a full dismiss of this fragment.
    dismiss();
  }
  
  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState)
  {
    
    View rootView = inflater.inflate(R.layout.failed_playback, container, false);
    
    progressBar = rootView.findViewById(R.id.progressBar);
    titleText = rootView.findViewById(R.id.titleText);
    detailText = rootView.findViewById(R.id.txtDetail);
    
    // Title and detail arrive as HTML strings and go through Html.fromHtml, so markup such as bold
    // tags shows as styled text.
    Bundle args = getArguments();
    if(args != null)
    {
      titleText.setText(Html.fromHtml(args.getString("ARG_TITLE")));
      detailText.setText(Html.fromHtml(args.getString("ARG_DETAIL")));
    }
    
    downloadButton = rootView.findViewById(R.id.btnDownload);
    retryButton = rootView.findViewById(R.id.btnRetry);
    closeButton = rootView.findViewById(R.id.btnClose);
    
    vlcPlayerButton = rootView.findViewById(R.id.btnVlcPlayer);
    novaPlayerButton = rootView.findViewById(R.id.btnPlayerNova);
    mxPlayerButton = rootView.findViewById(R.id.btnMxPlayer);
    
    // External players are hidden for decoder issues
    if(decoderIssue)
    {
      vlcPlayerButton.setVisibility(View.GONE);
      novaPlayerButton.setVisibility(View.GONE);
      mxPlayerButton.setVisibility(View.GONE);
    }
    else
    {
      vlcPlayerButton.setVisibility(View.VISIBLE);
      novaPlayerButton.setVisibility(View.VISIBLE);
      
      boolean showExtraOptions = App.showExtraOptions;
      mxPlayerButton.setVisibility(View.VISIBLE);
      
      // These listener indexes 0, 1 and 2 are not the same numbers as the player codes 1 to 3 that
      // launchPlayer and playWithPlayer use.
      vlcPlayerButton.setOnClickListener(new PlaybackSheetClickListener(this, 0));
      novaPlayerButton.setOnClickListener(new PlaybackSheetClickListener(this, 1));
      mxPlayerButton.setOnClickListener(new PlaybackSheetClickListener(this, 2));
    }
    
    // Download, retry and close are wired in both branches, with action indexes 0, 1 and 2.
    downloadButton.setOnClickListener(new SheetActionListener(this, 0));
    retryButton.setOnClickListener(new SheetActionListener(this, 1));
    closeButton.setOnClickListener(new SheetActionListener(this, 2));
    
    return rootView;
  }
  
  /**
   * The progress bar is touched first, so the sheet's view must already exist; if onCreateView has
   * not run, progressBar is null and this throws NullPointerException. The request gets two
   * StreamRequestListener instances built from the same sheet, url and listener.
   */
  public static void openStream(FailedPlaybackBottomSheet sheet, String url, FilterSelectionListener listener)
  {
    
    // Set loading true
    sheet.progressBar.setVisibility(View.VISIBLE);
    
    try
    {
      ApiPostRequest request = new ApiPostRequest(0, url, new StreamRequestListener(sheet, url, listener),
              new StreamRequestListener(sheet, url, listener));
      RequestQueueProvider.getInstance(sheet.getContext()).add(request);
    }
    catch (Exception ex)
    {
      ex.toString();

      // Fall back to the URL itself
      ArrayList<String> parsedStreams = new ArrayList<String>();
      parsedStreams.add(url);
      listener.onResult(parsedStreams);
    }
  }
  
  // Helper
  public static boolean isVideoUrl(String url)
  {
    
    boolean isVideo = false;
    
    if(!url.isEmpty())
    {
      String[] videoExtensions =
              {".mp4",".mkv",".avi",".mov",".wmv",".flv",".webm",".m4v",".3gp",".ts"};
      String lowerUrl = url.toLowerCase();
      
      for(int i=0;i < videoExtensions.length; i++)
      {
        String videoExt = videoExtensions[i];
        isVideo = lowerUrl.contains(videoExt);
        if(isVideo)
        {
          break;
        }
      } // for
      
      if(!isVideo)
      {
        isVideo = (url.startsWith("http://") || url.startsWith("https://"));
      }
      
    } // if (!url.isEmpty())
    
    return isVideo;
  } // isVideoUrl
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) { }
  
  // Plays the item from the local downloads if it is already downloaded
  public final boolean playWithPlayer(int playerPackageNameResId)
  {
    
    // The method returns true only when a download record for uniqueId exists, has type 1 and its
    // local file exists; otherwise it returns false and nothing is launched. The result is also
    // true when the player code is not 1, 2 or 3 and only a log line is written.
    boolean playedFromLocalCache = false;
    
    // Check if the item is already downloaded
    if(ExternalDownloadsDb.getInstance(getContext()).hasDownload(uniqueId))
    {
      DownloadItem downloadItem = ExternalDownloadsDb.getInstance(getContext()).getDownloadByUniqueId(uniqueId);
      
      int itemType = downloadItem.type;
      String slug = downloadItem.slug;
      
      // Only type 1 records are played from disk. Any other type falls through and the method
      // returns false.
      if(itemType == 1)
      {
        
        String playablePath = downloadItem.getLocalPath(getContext());
        
        if(new File(playablePath).exists())
        {
          
          // Several downloads share this slug
          if(mediaType != 1 && ExternalDownloadsDb.getInstance(getContext()).isMediaDownloaded(slug))
          {
            // Each download that shares the slug adds its local path, in the order
            // getDownloadsBySlug returns them. These paths feed the chooser or the playlist.
            ArrayList<DownloadItem> downloads = ExternalDownloadsDb.getInstance(getContext()).getDownloadsBySlug(slug);
            ArrayList<String> localPaths = new ArrayList<String>();
            
            for(int index = 0; index < downloads.size(); index++)
            {
              localPaths.add(downloads.get(index).getLocalPath(getContext()));
            }
            
            // MX and Nova show an episode chooser dialog
            if(playerPackageNameResId == 3
                    || playerPackageNameResId == 2)
            {
              localPaths.toString();
              // Codes 3 and 2 get a chooser with one entry per path, and the chosen path is
              // launched on its own.
              showEpisodeChooser(playerPackageNameResId, localPaths);
            }
            
            // Launch VLC with a playlist of all downloaded files
            else if(playerPackageNameResId == 1)
            {
              localPaths.toString();
              
              // Write an XSPF playlist next to the downloaded file
              String summaryString = downloadItem.getLocalPath(getContext());
              // The playlist is written to the parent folder of this item's own file as vlc.xspf.
              // FileWriter replaces any earlier playlist of that name there.
              String downloadFolder = new File (summaryString).getParent();
              File xspf = new File(downloadFolder, "vlc.xspf");
              
              FileWriter writer;
              try
              {
                writer = new FileWriter(xspf);
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                writer.write("<playlist version=\"1\" xmlns=\"http://xspf.org/ns/0/\">\n");
                writer.write("  <trackList>\n");
                
                for(String filePath : localPaths)
                {
                  writer.write("    <track>\n");
                  writer.write("      <location>file://" + filePath + "</location>\n");
                  writer.write("    </track>\n");
                }
                
                writer.write("  </trackList>\n");
                writer.write("</playlist>\n");
                writer.close();
                
                // The player receives only the playlist path, so launchPlayer takes its
                // single-entry ACTION_VIEW branch.
                List<String> uriStrings = Arrays.asList(String.valueOf(xspf.getAbsolutePath()));
                ArrayList<String> uris = new ArrayList<String>(uriStrings);
                
                launchPlayer(playerPackageNameResId, uris);
              }
              catch (IOException e)
              {
                String[] logTags = AppUtils.logTags;
                
                // Fallback to the single downloaded file upon exception
                List<String> strings = Arrays.asList(downloadItem.getLocalPath(getContext()));
                ArrayList<String> uris = new ArrayList<>(strings);
                launchPlayer(playerPackageNameResId, uris);
                
                e.toString();
              }
            }
            else
            {
              AppUtils.log("which player");
            }
          }
          
          // Launch MX Player
          else if(playerPackageNameResId == 3)
          {
            downloadItem.getLocalPath(getContext());
            Context context = getContext();
            // MX receives a FileProvider content URI. Its authority "com.renlera.provider" must match
            // the provider declared in the manifest. The read-permission flag added in
            // launchPlayer lets MX open it. Nova and VLC receive plain path strings instead.
            Uri localUri = FileProvider.getUriForFile(context, "com.renlera.provider",
                    new File(downloadItem.getLocalPath(getContext())));
            
            List<String> uriStrings = Arrays.asList(localUri.toString());
            ArrayList<String> uris = new ArrayList<String>(uriStrings);
            
            launchPlayer(playerPackageNameResId, uris);
            
            localUri.toString();
          }
          
          // Launch Nova Player
          else if(playerPackageNameResId == 2)
          {
            
            // Codes 2 and 1 receive the plain filesystem path, which launchPlayer turns into a Uri
            // with no scheme through Uri.parse.
            List<String> uriStrings = Arrays.asList(downloadItem.getLocalPath(getContext()));
            ArrayList<String> uris = new ArrayList<String>(uriStrings);
            
            launchPlayer(playerPackageNameResId, uris);
          }
          
          // Launch VLC
          else if(playerPackageNameResId == 1)
          {
            
            List<String> uriStrings = Arrays.asList(downloadItem.getLocalPath(getContext()));
            ArrayList<String> uris = new ArrayList<String>(uriStrings);
            
            launchPlayer(playerPackageNameResId, uris);
          }
          else
          {
            AppUtils.log("which player???");
          }
          
          playedFromLocalCache = true;
        } // File exists
      }
    } // If download exists in local cache
    
    return playedFromLocalCache;
  }
  
  public final void loadPlayerLinks(int playerPackageNameResId)
  {

    // Set loading true
    progressBar.setVisibility(View.VISIBLE);
    
    // The player code, the constant 3 and this fragment go into a MultiModeHolder. Then an
    // AppApiRequest is queued, with a GridItemListener built with index 14 and a last argument of
    // 4. This method only starts the load and shows the progress bar.
    final MultiModeHolder cfg =
            new MultiModeHolder(playerPackageNameResId, 3, this);
    
    AppApiRequest loadPlayerLink =
            new AppApiRequest(this, cfg, new GridItemListener(this, 14), 4);
    RequestQueueProvider.getInstance(getContext()).add(loadPlayerLink);

  }
  
  public final void launchPlayer(int playerPackageNameResId, final ArrayList<String> localPaths)
  {
    
    String packageName = "";
    String playerName = "";

    // When the fragment is detached, the method returns before any intent or dialog is built.
    if(!isUiReady()) return;

    // Each player code sets a package name and a display name. Any other code logs an error, and
    // both strings keep their initial values.
    if (playerPackageNameResId == 1)
    {
      packageName = "org.videolan.vlc";
      playerName = "VLC";
    }
    else if (playerPackageNameResId == 2)
    {
      packageName = "org.courville.nova";
      playerName = "NOVA";
    }
    else if (playerPackageNameResId == 3)
    {
      packageName = "com.mxtech.videoplayer.ad";
      playerName = "MX";
    }
    else
    {
      AppUtils.logError();
    }
    
    // An empty path list launches nothing and shows no dialog.
    if(!localPaths.isEmpty())
    {
      Intent intent;
      
      // If there is only one local path
      if(localPaths.size() == 1)
      {
        // Create an intent with the Intent.ACTION_VIEW action and data
        intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(localPaths.get(0)), "video/*");
        intent.setPackage(packageName); // Set the package name of the player you want to launch
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission for the URI
        
      } // If there is more than one local path
      else
      {
        // Create an intent with the Intent.ACTION_SEND_MULTIPLE action and an array of extra streams
        intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("video/*");
        
        ArrayList<Uri> uris = new ArrayList<>();
        
        for(String localPath : localPaths)
        {
          uris.add(Uri.parse(localPath));
        }
        
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setPackage(packageName); // Set the package name of the player you want to launch
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant read permission for the URI
      }
      
      try
      {
        startActivity(intent);
        // Codes 3 and 2 keep the sheet open when mediaType is not 1, so it is still available
        // after a pick from the episode chooser. In every other case the sheet is dismissed and
        // the hosting activity is finished.
        if((playerPackageNameResId == 3 || playerPackageNameResId == 2)
                && mediaType != 1)
        {
          // Keep BottomSheet open
        }
        else
        {
          // Dismiss the BottomSheet
          dismiss();
          
          // Finish this activity
          if (getActivity() != null)
          {
            getActivity().finish();
          }
        }
      }
      catch(ActivityNotFoundException e)
      {
        e.toString();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(playerName.concat(" player is Not installed.\nTap the INSTALL button below to" +
                " install it from play store"));
        builder.setPositiveButton("Install", new DialogClickAction(1, this, packageName));
        
        builder.setNegativeButton("Close", new DialogButtonListener(8));
        
        builder.show();
      } // catch
      
    } // if(!localPaths.isEmpty())
    
  }
  
  
  /**
   * The chooser lists one episode for each local path, and each pick is handed to launchPlayer
   * with the same player code.
   */
  public final void showEpisodeChooser(final int playerPackageNameResId, final ArrayList<String> localPaths)
  {
    
    if(localPaths.isEmpty()) return;
    
    // Safely check if bottom sheet UI is being displayed
    if(!isUiReady()) return;
    
    // Labels depend only on position: the path at index c is shown as "Episode #" followed by c+1,
    // so three paths give Episode #1 to #3. The path text itself is never shown.
    String[] choices = new String[localPaths.size()];
    
    for(int c=0; c< localPaths.size();c++)
    {
      String theItem= localPaths.get(c);
      choices[c] = "Episode #"+(c+1);
    }
    
    LinearLayout linearLayout = new LinearLayout(getContext());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // setPadding takes raw pixels, not dp.
    linearLayout.setPadding(50,20,50,20);
    
    ListView listView = new ListView(getContext());
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
            choices);
    listView.setAdapter(adapter);
    // A tap copies only the tapped path into a new list, so launchPlayer takes its single-path
    // ACTION_VIEW branch. The tap itself does not close the chooser.
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        
        // Treat as single
        ArrayList<String> localPaths1 = new ArrayList<>();
        localPaths1.add(localPaths.get(position));
        
        launchPlayer(playerPackageNameResId, localPaths1);
      }
    });
    linearLayout.addView(listView);
    
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setCancelable(true);
    AlertDialog.Builder builder = dialogBuilder.setTitle("Select Episode")
            .setView(linearLayout);
    
    builder.setPositiveButton("Close", new DialogButtonListener(6));
    
    DialogDismissListener dismissListener = new DialogDismissListener();
    builder.setOnDismissListener(dismissListener);
    
    builder.show();
    
  }
  
  // Check if UI is being displayed
  public final boolean isUiReady() {
    // Callers check this before they build intents or dialogs, because getContext and getActivity
    // can return null once the fragment is detached.
    return(isAdded() && getContext() != null);
  }
  
}
