/*
 * Specialises AbstractSpinnerAdapter for String items, passing the context up to its constructor.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;

public class StringAbstractSpinnerAdapter extends AbstractSpinnerAdapter<String> 
{

	public StringAbstractSpinnerAdapter(Context context)
	{
		super(context);
	}
    
}
