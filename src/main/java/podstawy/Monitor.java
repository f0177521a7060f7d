package podstawy;

import java.util.ArrayList;

/* Monitor zapisuje przebieg badania (jeden zapis stanu odbiornika na każdą ramkę), przechowuje parametry badania
 * i liczy z zapisów statystyki czasów (w ramkach) dla panelu statystyki.
*/
public class Monitor 
{
	// zapisy stanów: SYNT/SYNF, ALRT/ALRF, POS, POTT/POTF (T - prawdziwa pozycja, F - fałszywa)
	private ArrayList zapisy=new ArrayList();
	
	// ostatnio policzona seria czasów - z niej liczba zdarzeń i sigma
	private ArrayList seria=new ArrayList();
	
	private int liczba_ramek;
	private double ber;
	private int liczba_stanow_przedalarmowych;
	private int liczba_stanow_potwierdzenia;
	private short liczba_bajtow_synchronizacyjnych;
	private boolean start_od_synchronizacji;
	private boolean dane_losowe;
	private boolean wzor_symulowany;
	
	public Monitor(int liczba_ramek, double ber, int liczba_stanow_przedalarmowych, int liczba_stanow_potwierdzenia,
			short liczba_bajtow_synchronizacyjnych, boolean start_od_synchronizacji, boolean dane_losowe, boolean wzor_symulowany)
	{
		this.liczba_ramek=liczba_ramek;
		this.ber=ber;
		this.liczba_stanow_przedalarmowych=liczba_stanow_przedalarmowych;
		this.liczba_stanow_potwierdzenia=liczba_stanow_potwierdzenia;
		this.liczba_bajtow_synchronizacyjnych=liczba_bajtow_synchronizacyjnych;
		this.start_od_synchronizacji=start_od_synchronizacji;
		this.dane_losowe=dane_losowe;
		this.wzor_symulowany=wzor_symulowany;
	}
	
	public void dodaj_zapis(String zapis)
	{
		zapisy.add(zapis);
	}
	
	public int zwroc_liczbe_ramek()
	{
		return liczba_ramek;
	}
	
	public double zwroc_ber()
	{
		return ber;
	}
	
	public int zwroc_liczbe_stanow_przedalarmowych()
	{
		return liczba_stanow_przedalarmowych;
	}
	
	public int zwroc_liczbe_stanow_potwierdzenia()
	{
		return liczba_stanow_potwierdzenia;
	}
	
	public short zwroc_liczbe_bajtow_synchronizacyjnych()
	{
		return liczba_bajtow_synchronizacyjnych;
	}
	
	public boolean zwroc_start_od_synchronizacji()
	{
		return start_od_synchronizacji;
	}
	
	public boolean zwroc_dane_losowe()
	{
		return dane_losowe;
	}
	
	public boolean zwroc_wzor_symulowany()
	{
		return wzor_symulowany;
	}
	
	// długości nieprzerwanych ciągów zapisów, które pasują (w_ciagu=true) lub nie pasują (false) do wzorca;
	// ciąg przerwany końcem badania liczy się z tyloma ramkami, ile miał
	private ArrayList policz_ciagi(String wzorzec, boolean w_ciagu)
	{
		ArrayList ciagi=new ArrayList();
		int dlugosc=0;
		// The loop runs one step past the end so that a run still open at the end is closed and
		// recorded. For example, "SYNT SYNT" with "SYN." gives [2].
		for(int i=0;i<=zapisy.size();i++)
		{
			// matches needs the whole record to fit the regex, so "POT." accepts POTT and POTF but
			// not POT alone.
			if(i<zapisy.size() && ((String)zapisy.get(i)).matches(wzorzec)==w_ciagu)
				++dlugosc;
			else if(dlugosc>0)
			{
				ciagi.add(new Integer(dlugosc));
				dlugosc=0;
			}
		}
		return ciagi;
	}
	
	// czas poszukiwania: od wejścia w poszukiwanie do osiągnięcia synchronizacji
	private ArrayList czasy_poszukiwania()
	{
		// For example, POS POTT POTT SYNT gives a search time of 3.
		return policz_ciagi("POS|POT.", true);
	}
	
	// czas utrzymania: pobyt w synchronizacji razem ze stanami przedalarmowymi
	private ArrayList czasy_utrzymania()
	{
		return policz_ciagi("SYN.|ALR.", true);
	}
	
	// czas utraty: odbiornik nie trzyma prawdziwej pozycji wzoru
	private ArrayList czasy_utraty()
	{
		// Every record except SYNT and ALRT counts here, including SYNF and ALRF. For example, POS
		// POTF SYNF SYNF ALRF POS POTT SYNT gives 7.
		return policz_ciagi("SYNT|ALRT", false);
	}
	
	// czas wykrycia: zapisy ALR* i SYNF tuż przed każdym POS, który następuje po SYN* lub ALR*
	private ArrayList czasy_wykrycia()
	{
		ArrayList czasy=new ArrayList();
		for(int i=1;i<zapisy.size();i++)
		{
			// Only a POS directly after SYN* or ALR* counts. The walk back stops at SYNT or POT*.
			// For example, SYNT ALRT ALRT POS gives 2, and SYNT POS gives 0.
			if("POS".equals(zapisy.get(i)) && ((String)zapisy.get(i-1)).matches("SYN.|ALR."))
			{
				int dlugosc=0;
				while(i-1-dlugosc>=0 && ((String)zapisy.get(i-1-dlugosc)).matches("ALR.|SYNF"))
					++dlugosc;
				czasy.add(new Integer(dlugosc));
			}
		}
		return czasy;
	}
	
	private float srednia(ArrayList czasy)
	{
		// Side effect: zwroc_liczbe_zdarzen and zwroc_sigme use the series from the last average,
		// maximum or minimum call, so one of those must be called first.
		seria=czasy;
		if(seria.isEmpty())
			return 0;
		float suma=0;
		for(int i=0;i<seria.size();i++)
			suma+=((Integer)seria.get(i)).intValue();
		return suma/seria.size();
	}
	
	private int skrajny(ArrayList czasy, boolean maksimum)
	{
		seria=czasy;
		// -1 means an empty series. Times are never negative, so -1 cannot be mistaken for a real
		// value.
		int wynik=-1;
		for(int i=0;i<seria.size();i++)
		{
			int czas=((Integer)seria.get(i)).intValue();
			if(wynik==-1 || (maksimum ? czas>wynik : czas<wynik))
				wynik=czas;
		}
		return wynik;
	}
	
	public float policzAVGczasuPoszukiwania()
	{
		return srednia(czasy_poszukiwania());
	}
	
	public int policzMAXczasuPoszukiwania()
	{
		return skrajny(czasy_poszukiwania(), true);
	}
	
	public int policzMINczasuPoszukiwania()
	{
		return skrajny(czasy_poszukiwania(), false);
	}
	
	public float policzAVGczasuUtrzymania()
	{
		return srednia(czasy_utrzymania());
	}
	
	public int policzMAXczasuUtrzymania()
	{
		return skrajny(czasy_utrzymania(), true);
	}
	
	public int policzMINczasuUtrzymania()
	{
		return skrajny(czasy_utrzymania(), false);
	}
	
	public float policzAVGczasuUtratySyn()
	{
		return srednia(czasy_utraty());
	}
	
	public int policzMAXczasuUtratySyn()
	{
		return skrajny(czasy_utraty(), true);
	}
	
	public int policzMINczasuUtratySyn()
	{
		return skrajny(czasy_utraty(), false);
	}
	
	public float policzAVGczasuWykrycia()
	{
		return srednia(czasy_wykrycia());
	}
	
	public int policzMAXczasuWykrycia()
	{
		return skrajny(czasy_wykrycia(), true);
	}
	
	public int policzMINczasuWykrycia()
	{
		return skrajny(czasy_wykrycia(), false);
	}
	
	// liczba zdarzeń ostatnio policzonej serii
	public int zwroc_liczbe_zdarzen()
	{
		return seria.size();
	}
	
	// odchylenie standardowe ostatnio policzonej serii
	public float zwroc_sigme()
	{
		// srednia sets seria to the same list, so the series is unchanged.
		float srednia=srednia(seria);
		float suma=0;
		for(int i=0;i<seria.size();i++)
		{
			float roznica=((Integer)seria.get(i)).intValue()-srednia;
			suma+=roznica*roznica;
		}
		// Population sigma, dividing by n. For the series 3, 7 the mean is 5 and sigma is 2. An
		// empty series gives 0/0, which is NaN.
		return (float)Math.sqrt(suma/seria.size());
	}
	
	// przejścia z poszukiwania lub potwierdzenia do synchronizacji na prawdziwej pozycji
	public int policz_liczbe_dobrych_pozycji()
	{
		return policz_przejscia("SYNT");
	}
	
	// przejścia z poszukiwania lub potwierdzenia do synchronizacji na fałszywej pozycji
	public int policz_liczbe_falszywych_pozycji()
	{
		return policz_przejscia("SYNF");
	}
	
	private int policz_przejscia(String synchronizacja)
	{
		int liczba=0;
		for(int i=1;i<zapisy.size();i++)
		{
			// A return from ALR* to SYN* is not counted, only entries from POS or POT*.
			if(synchronizacja.equals(zapisy.get(i)) && ((String)zapisy.get(i-1)).matches("POS|POT."))
				++liczba;
		}
		return liczba;
	}
}
