package brileza.brileza;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ten best scores, highest first, kept in the app's preferences. Every call reads the
 * preferences, so all instances see the same table.
 */
public class Highscore
{
	private static final int MAX_RECORDS = 10;
	private final SharedPreferences mPreferences;

	public Highscore(final Context pContext)
	{
		this.mPreferences = pContext.getSharedPreferences("highscore", Context.MODE_PRIVATE);
	}

	public int getRecorderNum()
	{
		return this.mPreferences.getInt("count", 0);
	}

	public String getName(final int i)
	{
		return this.mPreferences.getString("name" + i, "");
	}

	public long getScore(final int i)
	{
		return this.mPreferences.getLong("score" + i, 0);
	}

	public boolean inHighscore(final long pScore)
	{
		final int count = getRecorderNum();
		return count < MAX_RECORDS || pScore > getScore(count - 1);
	}

	public void addScore(final String pName, final long pScore)
	{
		final int count = getRecorderNum();
		int at = count;
		while (at > 0 && pScore > getScore(at - 1))
		{
			at--;
		}
		if (at >= MAX_RECORDS)
		{
			return;
		}
		final SharedPreferences.Editor editor = this.mPreferences.edit();
		// Records below the new one move down a place; the 11th falls off.
		for (int i = Math.min(count, MAX_RECORDS - 1); i > at; i--)
		{
			editor.putString("name" + i, getName(i - 1));
			editor.putLong("score" + i, getScore(i - 1));
		}
		editor.putString("name" + at, pName);
		editor.putLong("score" + at, pScore);
		editor.putInt("count", Math.min(count + 1, MAX_RECORDS));
		editor.commit();
	}

	public void clearAll()
	{
		this.mPreferences.edit().clear().commit();
	}
}
