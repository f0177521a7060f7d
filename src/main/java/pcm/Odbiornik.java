package pcm;

import podstawy.Bajt;

/* Odbiornik systemu PCM-30. Maszyna stanów i rysowanie są takie same jak w odbiorniku SDH, inne jest sprawdzanie ramki:
 * ramka parzysta niesie w szczelinie 0 bajt synchronizacyjny, ramka nieparzysta ma w niej drugi bit równy 1.
 * Odbiornik sam śledzi naprzemienność ramek, badanie zaczyna się od ramki 0 (parzystej).
*/
public class Odbiornik extends sdh.Odbiornik
{
	// czy na zapamiętanej pozycji oczekiwana jest ramka parzysta
	private boolean ramka_parzysta=true;
	
	public Odbiornik(int liczba_przedalarmowe, int liczba_potwierdzenia, boolean startSynchronizacji)
	{
		super(liczba_przedalarmowe, liczba_potwierdzenia, startSynchronizacji);
	}
	
	// zamienia bajty ramki na ciąg bitów
	private String bity_ramki()
	{
		String bity="";
		// Each element is a Short holding one byte, and its bits are appended in frame order.
		// pozycja is therefore a bit index into this string.
		for(int i=0;i<ramka.size();i++)
			bity+=Bajt.zamien_na_String(((Short)ramka.get(i)).shortValue());
		return bity;
	}
	
	protected boolean sprawdz_ramke()
	{
		String bity=bity_ramki();
		boolean zgodna;
		if(ramka_parzysta)
			zgodna=bity.startsWith(RamkaPCM.bajt_synchronizacyjny_parzysty, pozycja);
		else
			zgodna=bity.charAt(pozycja+1)=='1';
		// Parity flips on every check, pass or fail, so it follows the frame count.
		ramka_parzysta=!ramka_parzysta;
		return zgodna;
	}
	
	// szuka bajtu synchronizacyjnego w bitach ramki; po znalezieniu następna ramka ma być nieparzysta
	protected int szukaj_wzoru()
	{
		// Parity is set to false even when indexOf finds nothing and returns -1.
		ramka_parzysta=false;
		return bity_ramki().indexOf(RamkaPCM.bajt_synchronizacyjny_parzysty);
	}
}
