package com.ixravik.tree2;

public class CheckItem
	{
		/** The label of this item. */
		public final String label;

		/** Indicates whether this item is checked or unchecked. */
		public boolean checked;

		/**
		 * Constructs a check box item using the specified label. The item is
		 * unchecked by default.
		 */
		public CheckItem(final String label)
		{
			this.label = label;
		}

		/** Returns a string representation of this object. */
		@Override
		public String toString()
		{
			return label;
		}
	}
