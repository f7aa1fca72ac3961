/*
 * Shows the conversation list layout in an AppCompat activity and adds no logic beyond inflating
 * it.
 */
package com.draderel.doormutual.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draderel.doormutual.R;

public class ConversationListActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_conversation_list );
    }
}
