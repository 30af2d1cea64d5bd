/*
 * Screen that takes a Song as Gson JSON from its intent, shows the title and content, shares both
 * as plain text through the system chooser and reads the content aloud. Speech goes through the
 * MyTextToSpeechV4 singleton, which must be initialized before the speak button is pressed.
 * onPause stops that speech, so it does not go on after the screen leaves the foreground.
 */
package welrivel.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import welrivel.common.R;
import welrivel.common.Song;
import welrivel.common.utils.MyTextToSpeechV4;

import com.google.gson.Gson;

/**
 * Shows a song as the user wrote it, shares it and reads it aloud. The song comes as JSON in
 * EXTRA_SONG.
 */
public class Activity_Share extends AppCompatActivity {

    public static final String EXTRA_SONG = "EXTRA_SONG";

    private Song song;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Whoever starts this screen must put the JSON of a Song in EXTRA_SONG, because the title,
        // content and both buttons all read this object.
        song = new Gson().fromJson(getIntent().getStringExtra(EXTRA_SONG), Song.class);

        ((TextView) findViewById(R.id.share_LBL_songTitle)).setText(song.getTitle());
        ((TextView) findViewById(R.id.share_LBL_songContent)).setText(song.getContent());
        findViewById(R.id.share_FAB_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSong();
            }
        });
        findViewById(R.id.share_FAB_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTextToSpeechV4.getInstance().speak(song.getContent());
            }
        });
    }

    private void shareSong() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, song.getTitle());
        // The shared text is the title, a blank line, then the content; title Mar with content La
        // ola gives Mar, an empty line, La ola.
        shareIntent.putExtra(Intent.EXTRA_TEXT, song.getTitle() + "\n\n" + song.getContent());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any speech started by the speak button.
        MyTextToSpeechV4.getInstance().stop();
    }
}
