/*
 * Plays a podcast feed: a background task fetches the feed from the admin-panel URL through
 * HTTPDataHandler, and the result is turned into a list of ModelAudio items shown in a
 * RecyclerView. Playback uses one static MediaPlayer. audio_index holds the current track and is
 * shared by the prev, next and play buttons, item taps and track completion. current_pos holds the
 * playback position in milliseconds, and its value of zero also tells the play button that nothing
 * has started yet. Views are looked up through the host activity, so setAudio has to run after the
 * activity's view exists. Item taps also show an interstitial when the drawer-selection ad flag is
 * on.
 */
package com.app.radiohamrah.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radiohamrah.R;
import com.app.radiohamrah.adapters.AudioAdapter;
import com.app.radiohamrah.common.HTTPDataHandler;
import com.app.radiohamrah.models.ModelAudio;
import com.app.radiohamrah.utilities.AdminPanelPref;
import com.app.radiohamrah.utilities.AdsPref;
import com.app.radiohamrah.utilities.GDPR;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Objects;

public class FragmentPodcastTest extends Fragment {

    /**
     * Wraps at both ends, so next after the last track goes to 0 and prev from 0 goes to the last.
     */
    int audio_index = 0;
    /**
     * Static, so every instance of this fragment shares one player; each setAudio call replaces
     * it.
     */
    public static MediaPlayer mediaPlayer;
    TextView audio_name, current, total;
    /**
     * Both are milliseconds, as returned by MediaPlayer.
     */
    double current_pos, total_duration;
    SeekBar seekBar;
    /**
     * Each successful loadRSS appends to this list; only setAudio starts it afresh.
     */
    ArrayList<ModelAudio> audioArrayList;
    RecyclerView recyclerView;

    LinearLayout linear_recycler, linear_bottom, linear_layout_prg, linear_retry;
    ShimmerFrameLayout shimmer_view_container;
    Button btnRetry;
    ImageView prev, next, pause;
    ProgressBar prg;

    AdsPref adsPref;
    AdminPanelPref adminPanelPref;
    private InterstitialAd interstitialAd;

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both preference helpers are created here because onActivityCreated and the ad methods
        // use them.
        adsPref = new AdsPref(Objects.requireNonNull(getActivity()));
        adminPanelPref = new AdminPanelPref(Objects.requireNonNull(getActivity()));

        return inflater.inflate(R.layout.fragment_product_test, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading the ad before setAudio gives it time to be ready by the first item tap.
        loadInterstitialAd();
        // Found through the activity rather than the inflated view, which works only once the
        // fragment's view is attached; this is why it waits for onActivityCreated.
        recyclerView = Objects.requireNonNull(getActivity()).findViewById(R.id.recyclerView);
        setAudio();
    }

    /**
     * Shows the ad only when the drawer-selection flag is on and an ad was created and has
     * finished loading.
     */
    private void showInterstitialAd() {
        if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION()) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    /**
     * With the flag off, interstitialAd is left as it was, null if never created.
     */
    private void loadInterstitialAd() {
        if (adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION()) {
            interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()));
            interstitialAd.setAdUnitId(adsPref.get_admob_interstitial_unit_id());
            interstitialAd.loadAd(GDPR.getAdRequest(getActivity()));
        }
    }

    /**
     * Creates the player, binds every control, wires its listeners and starts the first feed load.
     */
    @SuppressLint("CutPasteId")
    public void setAudio() {
        audioArrayList = new ArrayList<>();

        mediaPlayer = new MediaPlayer();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        current = getActivity().findViewById(R.id.current);
        total = getActivity().findViewById(R.id.total);
        prev = getActivity().findViewById(R.id.prev);
        next = getActivity().findViewById(R.id.next);
        pause = getActivity().findViewById(R.id.pause);
        audio_name = getActivity().findViewById(R.id.audio_name);
        seekBar = getActivity().findViewById(R.id.seekbar);
        shimmer_view_container = getActivity().findViewById(R.id.shimmer_view_container);

        linear_recycler = getActivity().findViewById(R.id.linear_recycler);
        linear_bottom = getActivity().findViewById(R.id.linear_bottom);
        linear_retry = getActivity().findViewById(R.id.linear_retry);
        btnRetry = getActivity().findViewById(R.id.btn_retry);
        prg = getActivity().findViewById(R.id.prg);
        linear_layout_prg = getActivity().findViewById(R.id.linear_layout_prg);
        // Keeps the control row left-to-right even when the activity is laid out right-to-left.
        linear_bottom.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRSS();
            }
        });

        //ControlPlay_Pause
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: a playing track pauses; a paused track with a nonzero position
                // resumes; a position of 0 means nothing has been prepared, so the current index
                // is played from the start.
                if (mediaPlayer != null) {

                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        pause.setImageResource(R.drawable.ic_play);
                    } else {
                        if (current_pos != 0) {
                            mediaPlayer.start();
                            pause.setImageResource(R.drawable.ic_pause);
                        } else {
                            playAudio(audio_index);
                        }
                    }
                } else {
                    playAudio(audio_index);
                }

            }
        });

        //implement next button
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty list size() - 1 is -1, so the else branch runs and plays index 0.
                if (audio_index < audioArrayList.size() - 1) {
                    audio_index++;
                    playAudio(audio_index);
                } else {
                    audio_index = 0;
                    playAudio(audio_index);
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty list the wrap gives index -1, which fails inside playAudio.
                if (audio_index > 0) {
                    audio_index--;
                    playAudio(audio_index);
                } else {
                    audio_index = audioArrayList.size() - 1;
                    playAudio(audio_index);
                }

            }
        });

        // The feed loads asynchronously, so the listeners below are in place before any result
        // arrives.
        loadRSS();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's range is the duration in milliseconds, so its progress maps directly
                // to a seek position; storing it in current_pos also lets the play button resume
                // instead of restarting.
                current_pos = seekBar.getProgress();
                mediaPlayer.seekTo((int) current_pos);

            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                // i is a percentage of the stream; the bar's maximum is its duration.
                seekBar.setSecondaryProgress((int) ((long) seekBar.getMax() * i / 100));

            }
        });

    }

    /**
     * The stream is prepared off the main thread and starts playing once it is ready. Every
     * failure, including a bad index or a stream that fails to prepare, ends in the toast.
     */
    public void playAudio(int index) {
        try {
            // Hides the controls and shows the spinner; the delayed task at the end restores them
            // after one second whether or not preparation has finished.
            linear_layout_prg.setVisibility(View.GONE);
            prg.setVisibility(View.VISIBLE);
            // reset returns the player to the idle state, which setDataSource requires before a
            // new source can be set.
            mediaPlayer.reset();
            // Nothing has started yet, so the play button prepares again rather than resuming.
            current_pos = 0;
            mediaPlayer.setDataSource(getActivity(), audioArrayList.get(index).getaudioUri());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();

                    //show timings and keep the seek bar updated
                    setAudioProgress();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Toast.makeText(MyApplication.context, getString(R.string.dialog_internet_description), Toast.LENGTH_SHORT).show();
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener for this failure.
                    return true;
                }
            });
            // Returns at once; playback begins in onPrepared.
            mediaPlayer.prepareAsync();
            // The icon switches to pause before preparation completes.
            pause.setImageResource(R.drawable.ic_pause);
            audio_name.setText(audioArrayList.get(index).getaudioTitle());

            // Updated only once the stream is handed to the player. The next and prev buttons
            // have already moved audio_index before calling this.
            audio_index = index;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.context, getString(R.string.dialog_internet_description), Toast.LENGTH_SHORT).show();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                linear_layout_prg.setVisibility(View.VISIBLE);
                prg.setVisibility(View.GONE);
            }
        }, 1000);

    }

    /**
     * Called from onPrepared, once the duration is known.
     */
    public void setAudioProgress() {
        current_pos = mediaPlayer.getCurrentPosition();
        total_duration = mediaPlayer.getDuration();

        //display timings
        total.setText(timerConversion((long) total_duration));
        current.setText(timerConversion((long) current_pos));
        // The bar's maximum is the duration in milliseconds, which the seek and buffering
        // listeners rely on.
        seekBar.setMax((int) total_duration);

        // The runnable reposts itself every second and stops only when a read throws
        // IllegalStateException.
        final Handler handler = new Handler();
        final Runnable handlerRun = new Runnable() {
            @Override
            public void run() {
                try {
                    current_pos = mediaPlayer.getCurrentPosition();
                    current.setText(timerConversion((long) current_pos));
                    seekBar.setProgress((int) current_pos);
                    handler.postDelayed(this, 1000);
                } catch (IllegalStateException ed) {
                    ed.printStackTrace();
                }
            }
        };
        handler.postDelayed(handlerRun, 1000);

    }

    /**
     * Formats milliseconds as h:m:ss, with hours omitted when 0 and minutes not padded. For
     * example, 3,725,000 gives hrs 1, rest 125,000, mns 2, scs 5, so "1:2:05"; 65,000 gives
     * "1:05".
     */
    public String timerConversion(long value) {
        int hrs = (int) (value / 3600000L);
        long rest = value % 3600000L;
        int mns = (int) rest / 60000;
        int scs = (int) (rest % 60000L / 1000L);

        return (hrs > 0 ? hrs + ":" : "") + mns + ":" + (scs < 10 ? "0" + scs : "" + scs);
    }

    /**
     * Runs the feed fetch on an AsyncTask: the UI shows the shimmer while it runs and then either
     * the list and controls or the retry panel.
     */
    public void loadRSS() {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                linear_recycler.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.GONE);
                linear_retry.setVisibility(View.GONE);
                shimmer_view_container.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                String stream = "";
                try {
                    String urlPodcast = adminPanelPref.get_UrlPodcast();
                    HTTPDataHandler http = new HTTPDataHandler();
                    stream = http.getPodcasts(urlPodcast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return stream;
            }

            @Override
            protected void onPostExecute(String s) {

                // Only exactly "success" fills the list. Any other result, including "", shows the
                // retry panel.
                if (s.equals("success")) {
                    // Reads only the entries this fetch filled, five at most.
                    for (int i = 0; i < HTTPDataHandler.items; i++) {
                        try {
                            ModelAudio audio = new ModelAudio();
                            audio.setaudioTitle(HTTPDataHandler.titles[i][0]);
                            audio.setaudioArtist(HTTPDataHandler.pubDates[i][0]);
                            audio.setaudioUri(Uri.parse("https://" + HTTPDataHandler.links[i][1]));
                            audioArrayList.add(audio);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    AudioAdapter adapter = new AudioAdapter(getActivity(), audioArrayList);
                    recyclerView.setAdapter(adapter);
                    // If no entry was added, the name falls back to the first raw title held by
                    // HTTPDataHandler.
                    try {
                        audio_name.setText(audioArrayList.get(0).getaudioTitle());
                    } catch (Exception e) {
                        audio_name.setText(HTTPDataHandler.titles[0][0]);
                    }
                    adapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View itemView) {
                            playAudio(position);

                            // The auto-advance listener is installed only on an item tap and
                            // replaced on each tap; after the last track it wraps to index 0.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    audio_index += 1;
                                    if (audio_index < audioArrayList.size()) {
                                        playAudio(audio_index);
                                    } else {
                                        audio_index = 0;
                                        playAudio(audio_index);
                                    }
                                }
                            });
                            // Shows the ad that is ready and then loads a fresh one for the next
                            // tap.
                            showInterstitialAd();
                            loadInterstitialAd();
                        }
                    });
                    linear_recycler.setVisibility(View.VISIBLE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    linear_retry.setVisibility(View.GONE);
                    shimmer_view_container.setVisibility(View.GONE);
                } else {
                    linear_recycler.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.GONE);
                    shimmer_view_container.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field still points to the released player until the next setAudio call
        // creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
