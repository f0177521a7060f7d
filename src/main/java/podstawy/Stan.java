/*
 * Keeps an on/off activity flag and counts how many times it was switched on; switching it off
 * leaves the count unchanged.
 */
package podstawy;

public class Stan 
{
	private int liczba_odwiedzin;
	private boolean aktywnosc;
	
	public Stan()
	{
		liczba_odwiedzin = 0;
		aktywnosc = false;
	}
	
	public void wlacz_aktywnosc()
	{
		aktywnosc = true;
		++liczba_odwiedzin;
	}
	
	public void wylacz_aktywnosc()
	{
		aktywnosc = false;
	}
	
	public boolean jaka_aktywnosc()
	{
		return aktywnosc;
	}
	
	public int zwroc_liczbe_odwiedzin()
	{
		return liczba_odwiedzin;
	}
	
}
