/*
 * RecyclerView adapter that shows each Data entry as a row with its two texts and four action
 * buttons. onCreateViewHolder inflates list_view_item and MyViewHolder looks up the row's views
 * once. onBindViewHolder then fills them per position, extracts a phone number and email from the
 * jogajog text via Utility, shows or hides buttons through setButtonText, and attaches click
 * listeners that launch intents.
 */
package com.galvarel.patropatrinew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ListViewAdaptor extends RecyclerView.Adapter<ListViewAdaptor.MyViewHolder>
{
	/**
	 * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so edits
	 * to the caller's list appear only once the adapter is notified.
	 */
	private List<Data> mDataList;

	/**
	 * Caches the row's views so findViewById runs once per inflated row instead of on every bind.
	 */
	public
	class MyViewHolder extends RecyclerView.ViewHolder
	{
		public TextView biboron;

		public TextView jogajog;

		public Button bSms;

		public Button bCall;

		public Button bEmail;

		public Button bReport;

		public
		MyViewHolder(View itemView)
		{
			super(itemView);
			biboron = itemView.findViewById(R.id.biboron);

			jogajog = itemView.findViewById(R.id.jogajog);
			bSms = itemView.findViewById(R.id.BtnToSMS);
			bCall = itemView.findViewById(R.id.BtnToCall);
			bEmail = itemView.findViewById(R.id.BtnToMail);
			bReport = itemView.findViewById(R.id.btnReport);
		}
	}

	public
	ListViewAdaptor(List<Data> mDataList)
	{
		this.mDataList = mDataList;
	}


	@Override
	public
	MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		// attachToRoot is false because RecyclerView adds the row itself; passing parent still
		// lets the row root's layout params resolve.
		View itemView = LayoutInflater.from(parent.getContext())
						 .inflate(R.layout.list_view_item, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public
	void onBindViewHolder(MyViewHolder holder, int position)
	{
		Data data = mDataList.get(position);

		holder.biboron.setText(data.getBiboron());
		holder.jogajog.setText(data.getJogajog());
		// Visibility is set on every bind, in both branches of setButtonText, because a recycled
		// holder keeps whatever state its previous row left.
		setTextToSmsButtonOrHideItIfNoNumber(data.getJogajog(), holder.bSms);
		setTextToCallButtonOrHideItIfNoNumber(data.getJogajog(), holder.bCall);
		setTextToEmailButtonOrHideItIfNoEmail(data.getJogajog(), holder.bEmail);

		Context context     = holder.itemView.getContext();
		// Extracted once and captured by the lambdas below, so each click uses the values of the
		// row most recently bound to this holder.
		String  phoneNumber = Utility.getPhoneNumberFromText(data.getJogajog());
		String  email       = Utility.getEmailFromText(data.getJogajog());
		holder.bSms.setOnClickListener(v -> context.startActivity(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber))));
		// Despite the field name, this opens the contacts insert screen with the number prefilled
		// instead of dialing, matching its "Save this number" label.
		holder.bCall.setOnClickListener(v -> context.startActivity(
				new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
						.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)));
		holder.bEmail.setOnClickListener(v -> context.startActivity(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
		// Sends to a fixed recipient, with the row's two texts joined by a newline as the body.
		holder.bReport.setOnClickListener(v -> context.startActivity(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"))
						.putExtra(Intent.EXTRA_SUBJECT, "Report")
						.putExtra(Intent.EXTRA_TEXT, data.getBiboron() + "\n" + data.getJogajog())));
	}

	public
	void setTextToSmsButtonOrHideItIfNoNumber(String jogajog, Button bSms)
	{

		// Get the phone number from the text.
		String phoneNumber = Utility.getPhoneNumberFromText(jogajog);
		String smsText     = "Send SMS to ";
		// Example: an extracted number of 12345 makes the button read "Send SMS to 12345"; an
		// empty result hides it.
		setButtonText(phoneNumber, bSms, smsText);
	}

	public
	void setTextToCallButtonOrHideItIfNoNumber(String jogajog, Button bCall)
	{
		// Get the phone number from the text.
		String phoneNumber = Utility.getPhoneNumberFromText(jogajog);
		String callText    = "Save this number ";
		setButtonText(phoneNumber, bCall, callText);
	}

	public
	void setTextToEmailButtonOrHideItIfNoEmail(String jogajog, Button bEmail)
	{
		// Get the email address from the text.
		String email  = Utility.getEmailFromText(jogajog);
		// The trailing newline puts the address on its own line below the hint.
		String cEmail = "Send email to (Please Use Gmail App) \n";
		setButtonText(email, bEmail, cEmail);
	}

	/*
	 *  @param String text,Button btn,String extra
	 *  if text is empty  then set gone of the button Field.
	 *  else show the button with extra followed by text.
	 */
	public
	void setButtonText(String text, Button btn, String extra)
	{
		// GONE rather than INVISIBLE, so a hidden button takes no space in the row.
		if (text.isEmpty())
		{
			btn.setVisibility(View.GONE);
		}
		else
		{
			btn.setVisibility(View.VISIBLE);
			btn.setText(extra + text);
		}
	}

	@Override
	public
	int getItemCount()
	{
		// Row count follows the list's size at the moment of the call.
		return mDataList.size();
	}
}
