/*
 * Butterknife-style binder that wires InputView's view fields to their layout ids and later clears
 * them. The one-argument constructor searches from the window's decor view and hands off to the
 * two-argument one, which fills every field; unbind nulls them all and may run only once per
 * binding.
 */
package com.galvarel.patropatrinew;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InputView_ViewBinding implements Unbinder
{
	private InputView target;

	public
	InputView_ViewBinding(InputView target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public
	InputView_ViewBinding(InputView target, View source)
	{
		this.target = target;

		// Each lookup fails, naming the quoted field, if the id is absent from source or the view
		// has another type, so a layout change breaks construction rather than a later use.
		target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
		target.rpatro = Utils.findRequiredViewAsType(source, R.id.radio_patro, "field 'rpatro'", RadioButton.class);
		target.rpatri = Utils.findRequiredViewAsType(source, R.id.radio_patri, "field 'rpatri'", RadioButton.class);
		target.tbiboron = Utils.findRequiredViewAsType(source, R.id.txtbiboron, "field 'tbiboron'", TextView.class);
		target.ebiboron = Utils.findRequiredViewAsType(source, R.id.biboron, "field 'ebiboron'", EditText.class);
		target.tjogajog = Utils.findRequiredViewAsType(source, R.id.txtjogajog, "field 'tjogajog'", TextView.class);
		target.ejogajog = Utils.findRequiredViewAsType(source, R.id.jogajog, "field 'ejogajog'", EditText.class);
		target.tussd = Utils.findRequiredViewAsType(source, R.id.ussdInfo, "field 'tussd'", TextViewWithImages.class);
		target.btnAttch = Utils.findRequiredViewAsType(source, R.id.btnAttach, "field 'btnAttch'", Button.class);
	}

	@Override
	public
	void unbind()
	{
		InputView target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a second unbind hit the check above and throw.
		this.target = null;

		target.imgProfile = null;
		target.rpatro = null;
		target.rpatri = null;
		target.tbiboron = null;
		target.ebiboron = null;
		target.tjogajog = null;
		target.ejogajog = null;
		target.tussd = null;
		target.btnAttch = null;
	}
}
