/*
 * Activity that only shows the activity_comment_view layout; it holds no state and reacts to no
 * input.
 */
package com.galvarel.patropatrinew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CommentView extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_view);
	}
}
