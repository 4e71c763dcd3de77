package org.elmevik.palm.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.elmevik.palm.Chat.ChatActivty;
import org.elmevik.palm.Chat.UsersActivity;
import org.elmevik.palm.R;
import org.elmevik.palm.Resources.Resources;
import org.elmevik.palm.Stakeholder.Stakeholder;

/**
 * Shows who is signed in and opens the lists and the chat. The "is" extra (admin or not) is handed on.
 */
public class Home extends Activity {
    TextView username, mobile;
    Boolean isadmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        username = findViewById(R.id.username);
        mobile = findViewById(R.id.mobile);
        username.setText(getIntent().getStringExtra("username"));
        mobile.setText(getIntent().getStringExtra("mobile"));
        isadmin = getIntent().getBooleanExtra("is", false);
    }

    public void resources(View view) {
        Intent intent = new Intent(this, Resources.class);
        intent.putExtra("is", isadmin);
        startActivity(intent);
    }

    public void stakeholder(View view) {
        Intent intent = new Intent(this, Stakeholder.class);
        intent.putExtra("is", isadmin);
        startActivity(intent);
    }

    /**
     * An admin picks a user to chat with; anyone else opens their own thread, the one UsersActivity opens for them.
     */
    public void chat(View view) {
        if (isadmin) {
            startActivity(new Intent(this, UsersActivity.class));
        } else {
            Intent intent = new Intent(this, ChatActivty.class);
            intent.putExtra("id", FirebaseAuth.getInstance().getCurrentUser().getUid());
            startActivity(intent);
        }
    }
}
