package com.galvarel.patropatrinew;

import android.content.Context;
import android.util.Patterns;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts in the language saved under "lan" in the preferences "score", and what the list rows
 * find in a contact text.
 */
public class Utility
{
	/**
	 * At least 9 digits, Bengali or ASCII, with an optional leading + and single spaces or dashes
	 * between them.
	 */
	private static final Pattern PHONE_NUMBER = Pattern.compile("\\+?[0-9০-৯](?:[ -]?[0-9০-৯]){8,}");

	/**
	 * Gives hindi when "lan" is "hindi", else bangla.
	 */
	public static
	String convertText(String bangla, String hindi, Context context)
	{
		String lan = context.getSharedPreferences("score", Context.MODE_PRIVATE).getString("lan", "bangla");
		return lan.equals("hindi") ? hindi : bangla;
	}

	public static
	void ToastMake(String bangla, String hindi, Context context)
	{
		Toast toast = Toast.makeText(context, convertText(bangla, hindi, context), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Puts the language's words on InputView's form. Visibility and the description title stay as
	 * they are.
	 */
	public static
	void setInputUI(RadioButton rpatro, RadioButton rpatri, TextView tbiboron, EditText ebiboron,
					TextView tjogajog, EditText ejogajog, TextViewWithImages tussd, Button btnAttch,
					Context context)
	{
		rpatro.setText(convertText("পাত্র", "दूल्हा", context));
		rpatri.setText(convertText("পাত্রী", "दुल्हन", context));
		ebiboron.setHint(convertText("বিস্তারিত লিখুন", "विवरण लिखें", context));
		tjogajog.setText(convertText("যোগাযোগ (মোবাইল নম্বর অথবা ইমেইল)", "संपर्क (मोबाइल नंबर या ईमेल)", context));
		ejogajog.setHint(convertText("মোবাইল নম্বর অথবা ইমেইল", "मोबाइल नंबर या ईमेल", context));
		tussd.setText(convertText("নিজের নম্বর জানতে [img src=ic_dial/] চাপুন", "अपना नंबर जानने के लिए [img src=ic_dial/] दबाएँ", context));
		btnAttch.setText(convertText("ছবি যুক্ত করুন", "फोटो जोड़ें", context));
	}

	/**
	 * The first phone number in text, in ASCII digits without spaces or dashes; "" when none.
	 */
	public static
	String getPhoneNumberFromText(String text)
	{
		Matcher matcher = PHONE_NUMBER.matcher(text);
		if (!matcher.find())
		{
			return "";
		}
		StringBuilder number = new StringBuilder();
		for (char c : matcher.group().toCharArray())
		{
			if (c >= '০' && c <= '৯')
			{
				number.append((char) ('0' + c - '০'));
			}
			else if (c != ' ' && c != '-')
			{
				number.append(c);
			}
		}
		return number.toString();
	}

	/**
	 * The first e-mail address in text; "" when none.
	 */
	public static
	String getEmailFromText(String text)
	{
		Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(text);
		return matcher.find() ? matcher.group() : "";
	}
}
