package podstawy;

import java.util.ArrayList;

// monitor, który oprócz zapisywania pokazuje testom listę zapisów odbiornika
public class MonitorZapisow extends Monitor
{
	public ArrayList zapisy=new ArrayList();
	
	public MonitorZapisow()
	{
		super(0, 0, 0, 0, (short)6, false, true, false);
	}
	
	public void dodaj_zapis(String zapis)
	{
		// Still passes the record to Monitor, so its statistics work in tests as well.
		zapisy.add(zapis);
		super.dodaj_zapis(zapis);
	}
}
