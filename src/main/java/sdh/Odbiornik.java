package sdh;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import podstawy.Bajt;
import podstawy.Monitor;
import podstawy.Stan;

/* W klasie implementowany jest odbiornik systemu komunikacji SDH. Jako algorytm odbioru zastosowana została maszyna stanów,
 * na podstawie której po wygenerowaniu odpowiedniego parametru klasy wykonywane są metody klasy.
*/
public class Odbiornik 
{
	//pole ramka przechwowuje aktualnie analizowaną ramkę - przekazywana za pomocą metody dodaj_ramke
	protected ArrayList ramka=new ArrayList();
	
	//obiektowa reprezentacja stanów
	// trzy stany, z których jeden jest aktywny
	private Stan synchronizacji;
	private Stan poszukiwania;
	private ArrayList przedalarmowe;
	
	// pole potwierdzajace - klasa Stan o liczbie instancji liczba_potwierdzenia
	private ArrayList potwierdzajace;
	
	// pozostałe stałe i pola do obsługi algorytmu
	private short liczba_bajtow_synchronizacyjnych;
	private String bajty_sprawdzajace; //obiektowa reprezentja bajtów sprawdzających
	/**
	 * Despite the note above, this holds a bit offset counted from the start of the frame, not a
	 * byte index. The value 0 means the sync bytes start exactly at byte 0.
	 */
	protected int pozycja; //przechowuję wynik komendy indexOf w metodzie dzialaj_poszukiwanie
	
	//obiektowa reprezentacja monitora
	private Monitor monitor;
	
	private int dzielnik_do_rysunku;
	
	
	//konstruktor obiektu odbiornik
	public Odbiornik(int liczba_przedalarmowe, int liczba_potwierdzenia, boolean startSynchronizacji)
	{	
		pozycja=0; //na początku zakładam, że bajty synchronizacyjne zaczynają się od pierwszej pozycji
		liczba_bajtow_synchronizacyjnych=6; //dla normalnych ramek jest to 6

		// wygenerowanie obiektowej reprezentacji poszczególnych stanów
		synchronizacji = new Stan();
		poszukiwania=new Stan();
		
		przedalarmowe=new ArrayList();
		for(int i=0;i<liczba_przedalarmowe;i++)
		{
			Stan temp=new Stan();
			przedalarmowe.add(temp);
		}
		
		potwierdzajace=new ArrayList();
		for(int i=0;i<liczba_potwierdzenia;i++)
		{
			Stan temp=new Stan();
			potwierdzajace.add(temp);
		}
		
		// Exactly one state is active at the start. A negative count gives an empty list, the same
		// as 0.
		if(startSynchronizacji==true) this.synchronizacji.wlacz_aktywnosc(); //włączam stan początkowy
		else this.poszukiwania.wlacz_aktywnosc(); //włączam stan początowy
		
		//generuję bajty sprawdzające
		zmien_liczbe_bajtow_synchronizacyjnych((short)6);
		// This must run after both lists are built, because the divisor depends on their sizes.
		this.oblicz_dzielnik_rysunkow();
	}
	
	// funkcja zmienia liczbę bajtów synchronizacyjnych i generuje bajty synchronizacyjne będące punktem wyjściowym 
	// dla algorytmu
	
	public void zmien_liczbe_bajtow_synchronizacyjnych(short liczba)
	{
		// nie bedę sprawdzał, czy liczby bajtów jest rozsądna, ale żeby nie poświęcać zbyt dużo uwagi
		// przyjmuje się, że liczba bajtow musi być z zakresu od 1 do 6 - czyli to bardzo luźne warunki
		
		if(liczba<7 && liczba>0) 
			liczba_bajtow_synchronizacyjnych=liczba;
		
		// generuję bajty sprawdzające do algorytmu odbioru
		String temp="";
		for(int i=0;i<liczba_bajtow_synchronizacyjnych;i++)
		{
			// The first three bytes use A1 and the rest A2. For example, 4 gives A1 A1 A1 A2.
			if(i<3)
				temp+=Bajt.bity_synchronizacyjneA1;
			else
				temp+=Bajt.bity_synchronizacyjneA2;
		}
		
		bajty_sprawdzajace=temp;
	}
	
	
	//dodaje obiekt monitor przechowujący dane o przebiegu algorytmu
	public void dodaj_monitor(Monitor m)
	{
		monitor=m;
	}
	
	//metoda zwraca liczbę bajtów synchronizacyjnych
	public short zwroc_liczbe_bajtow_synchronizacyjnych()
	{
		return liczba_bajtow_synchronizacyjnych;
	}
	
	
	/**
	 * Only the reference is kept. Elements must be Short objects, otherwise the casts in
	 * przygotuj_bajty and szukaj_wzoru fail.
	 */
	public void dodaj_ramke(ArrayList r)
	{
		ramka=r;
	}
	
	
	
	// mainowa funkcja do implementacji algorytmu odbiornika
	public synchronized void synchronizacja()
	{
		// Each call performs at most one transition. Only the first active state is processed,
		// checked in this order: synchronization, searching, pre-alarm, then confirmation.
		boolean operacja_wykonana=false; // znacznik, czy jakaś operacja została wykonana podczas tego kroku
		
		if(synchronizacji.jaka_aktywnosc()==true)
		{
			dzialaj_synchronizacja();
			operacja_wykonana=true;
		}
		else if(poszukiwania.jaka_aktywnosc())
		{
			dzialaj_poszukiwanie();
			operacja_wykonana=true;
		}
		else
		{
			//wyszukuję w kadym z przedalarmowych stanów aktywny i następnie wykonuję dla niego odpowiednio metode
			Iterator e=przedalarmowe.iterator();
		
			while (! operacja_wykonana && e.hasNext() ) 
			{
				Stan stan=(Stan)e.next();
				if(stan.jaka_aktywnosc())
				{
					// The active state is switched off before its handler runs. The same iterator
					// is passed on, so the handler's next() call reaches the following state in
					// the chain.
					stan.wylacz_aktywnosc();
					// After the handler moves the iterator, the loop still ends, because
					// operacja_wykonana is now true.
					dzialaj_przedalarmowe(e);
					operacja_wykonana=true;
				}
				
			}	
			
			//powtarzam do potwierdzajacych
			if(! operacja_wykonana)
			{
				e=potwierdzajace.iterator();
				
				while (! operacja_wykonana && e.hasNext() ) 
				{
					Stan stan=(Stan)e.next();
					if(stan.jaka_aktywnosc())
					{
						stan.wylacz_aktywnosc();
						dzialaj_potwierdzenia(e);
						operacja_wykonana=true;
					}
				}
			}
		}
		
	}
	
	private String przygotuj_bajty()
	{
		String bajty=""; // polek przechowujące wartość zwracaną - bajty potrzebne do sprawdzenia (czy równe bajtom_synchronizacyjnym)
		//na podstawie pozycji są one generowane, na początku pozycja wynosi 0
		if(pozycja==0)
		{
			for(int i=0;i<liczba_bajtow_synchronizacyjnych;i++)
			{
				Short temp=(Short)ramka.get(i);
				bajty+=Bajt.zamien_na_String(temp.shortValue());
			}
		}
		else
		{	
			//bajty synchronizacyjne obejmują 2 bajty z ramki, zatem oba muszę podzielić
			int poczatek=pozycja/8; //oznaczenie, który bajt zawiera pierwsze bity synchronizacyjne
			// Example with 6 sync bytes and pozycja=19: poczatek=2 and reszta=3. The result is the
			// last 5 bits of byte 2, whole bytes 3..7 and the first 3 bits of byte 8, which is
			// 5+40+3=48 bits, the same length as bajty_sprawdzajace.
			int reszta=pozycja%8; // ile bitów pierwszego bajtu syncrhonizacyjnego zostało po pozycji pozycja
			if(reszta>0) //pierwszy bajt zaiera bajty synchronizacyjne
			{
				//pobieram bajt i przedstawiam go jako String "0101"
				Short temp=(Short)ramka.get(poczatek);
				String wstepne_bity=Bajt.zamien_na_String(temp);
				//usuwam niewymagane pocztkowe bity po prostu uzyjąc substring
				wstepne_bity=wstepne_bity.substring(reszta);
				bajty+=wstepne_bity;
			}
			else
			{
				// cały bajt należy do bajtów synchronizacyjnych
				Short temp=(Short)ramka.get(poczatek);
				bajty+=Bajt.zamien_na_String(temp.shortValue());
			}
				
			
			//dodaje pośrednie bajty
			for(int i=poczatek+1;i<liczba_bajtow_synchronizacyjnych+poczatek;i++)
			{
				Short temp=(Short)ramka.get(i);
				bajty+=Bajt.zamien_na_String(temp.shortValue());
			}
			
			//dodaje ostatni bajt tak samo jak w pierwszy izależnie od warunku
			if(reszta>0)
			{
				// When reszta>0 the frame must hold at least
				// poczatek+liczba_bajtow_synchronizacyjnych+1 bytes, otherwise get() throws
				// IndexOutOfBoundsException.
				Short temp=(Short)ramka.get(poczatek+liczba_bajtow_synchronizacyjnych);
				String koncowe_bity=Bajt.zamien_na_String(temp);
				//usuwam niewymagane końcowe bity po prostu uzyjąc substring
				koncowe_bity=koncowe_bity.substring(0,reszta);
				bajty+=koncowe_bity;
			}

		}
		
		return bajty;
	}
	
	
	// sprawdza, czy na zapamiętanej pozycji ramki są bajty synchronizacyjne
	protected boolean sprawdz_ramke()
	{
		return bajty_sprawdzajace.equals(przygotuj_bajty());
	}
	
	
	private void dzialaj_synchronizacja()
	{
		// zapisuję w monitorze stan i to, czy pozycja bajtów jest przesunięta
		if(pozycja!=0) monitor.dodaj_zapis("SYNF");
		else monitor.dodaj_zapis("SYNT");

		//porównuję odebrane bajty z bajtami sprawdzającymi
		if(sprawdz_ramke()==false)
		{
			// On a mismatch the receiver drops to the first pre-alarm state. With no pre-alarm
			// states it goes straight to searching.
			if(this.przedalarmowe.isEmpty())
				poszukiwania.wlacz_aktywnosc();
			else
			{	
				Stan temp=(Stan)przedalarmowe.get(0);
				temp.wlacz_aktywnosc();
				przedalarmowe.set(0,temp);
			}
			synchronizacji.wylacz_aktywnosc();
		}
		else
		{
			synchronizacji.wlacz_aktywnosc();
		}
	}
	
	
	private void dzialaj_przedalarmowe(Iterator element)
	{
		// zapisuję w monitorze stan i to, czy pozycja bajtów jest przesunięta
		if(pozycja!=0) monitor.dodaj_zapis("ALRF");
		else monitor.dodaj_zapis("ALRT");
		//porównuję odebrane bajty z bajtami sprawdzającymi
		if(sprawdz_ramke())
			synchronizacji.wlacz_aktywnosc();
		else
		{
			// After the last pre-alarm state fails, the receiver goes to searching. pozycja is not
			// reset and keeps the last found offset.
			if(element.hasNext())
			{
				Stan temp=(Stan)element.next();
				temp.wlacz_aktywnosc();
			}
			else
				poszukiwania.wlacz_aktywnosc();
		}
			
	}
	
	
	private void dzialaj_poszukiwanie()
	{
		monitor.dodaj_zapis("POS");
		// This is the only place that changes pozycja. The other states just recheck the offset
		// found here.
		int poz=szukaj_wzoru();
		
		//kolejne dwie oparcje zależą od wyniku poszukiwania
		if(poz!=-1)
		{
			pozycja=poz; //zapisuję pozycję, na której znajdują się bajty oryginalne
			poszukiwania.wylacz_aktywnosc();
			// With no confirmation states, a single hit is enough to return to synchronization.
			if(potwierdzajace.isEmpty())
				synchronizacji.wlacz_aktywnosc();
			else
			{
				Stan stan=(Stan)potwierdzajace.get(0);
				stan.wlacz_aktywnosc();
				potwierdzajace.set(0,stan);
			}
		}
		else
		{
			// When nothing is found the receiver stays in searching and tries again on the next
			// call.
			poszukiwania.wlacz_aktywnosc();
		}
		
	}
	
	
	// zwraca pozycję bajtów synchronizacyjnych w ramce lub -1, gdy ich nie ma
	protected int szukaj_wzoru()
	{
		String bajty_odebrane="";
		// na podstawie wielokrotności bajtów z oryginalnej ramki (czyli wielokrotności 15)
		// metoda nie sprawdza wzorca na granicy wybranych bloków bajtów
		int liczba_operacji=ramka.size()/15;
		int poz=-1;      
		
		for(int i=0;i<liczba_operacji;i++)
		{
			//na podsatwie wielokrotności pętli następuje wybór 15 bajtów
			bajty_odebrane="";
			for(int k=0;k<15;k++)
			{
				Short temp=(Short)ramka.get(i*15+k);
				bajty_odebrane+=Bajt.zamien_na_String(temp.shortValue());
			}
			
			//sprawdzam, czy bajty sprawdzające znajdują się w wybranych 15 bajtach
			poz=bajty_odebrane.indexOf(bajty_sprawdzajace);
				
			if(poz!=-1)
				return i*15*8+poz; // pozycja w bitach od początku ramki, nie od początku bloku
		}
		
		return poz;
	}
	
	
	private void dzialaj_potwierdzenia(Iterator element)
	{
		if(pozycja!=0) monitor.dodaj_zapis("POTF");
		else monitor.dodaj_zapis("POTT");
		
		//porównuję odebrane bajty z bajtami sprawdzającymi
		if(sprawdz_ramke()==false)
			poszukiwania.wlacz_aktywnosc();
		else
		{
			// Every confirmation state must match in turn. After the last one the receiver returns
			// to synchronization, and any mismatch sends it back to searching.
			if(element.hasNext())
			{
				Stan temp=(Stan)element.next();
				temp.wlacz_aktywnosc();
			}
			else
				synchronizacji.wlacz_aktywnosc();
			
		}
	
	}
	
	
	//rysowanie

	private void oblicz_dzielnik_rysunkow()
	{
		//synchronizacja i poszukiwanie zajmuja 2 kratki
		// w zalezności od liczby elem. w list przedalarmowych i potwierdzajacych nalezy wykonać odpowienie obliczenia
		dzielnik_do_rysunku=4;
		// Rows of height h: 4 with no intermediate states, otherwise 2n+3. For example, 3 states
		// give 5+2*2=9.
		int liczba_stanow_posrednich=Math.max(this.przedalarmowe.size(),potwierdzajace.size());
		if(liczba_stanow_posrednich==1)
			dzielnik_do_rysunku=5;
		else if(liczba_stanow_posrednich>=2)
			dzielnik_do_rysunku=5+2*(liczba_stanow_posrednich-1);
	}


	/**
	 * This is synchronized with synchronizacja(), so a drawing never shows a half-finished
	 * transition.
	 */
	public synchronized void rysuj(Graphics g,int W,int H)
	{
		
		int h=(H-20)/dzielnik_do_rysunku;
		//aktualne współrzędne x,y
		int x=0,y=0;
		
		Font czcionka=g.getFont();
		g.setFont(new Font(czcionka.getName(), Font.BOLD, czcionka.getSize()));
		
		//najpierw ramkę synchronizacji
		int liczba_odwiedzin;
		liczba_odwiedzin=synchronizacji.zwroc_liczbe_odwiedzin();
		x=10; y=10;
		if(this.synchronizacji.jaka_aktywnosc())
		{
			g.setColor(Color.RED);
			// The red rectangle is one pixel larger on each side, so it shows as a frame around
			// the active state.
			g.fillRect(x-1,y-1,W-18,h+2);
		}
		g.setColor(new Color(238,201,0));
		g.fillRoundRect(x,y,W-20,h,20,20);
		g.setColor(Color.BLACK);
		g.drawString(new Integer(liczba_odwiedzin).toString(), x+(W-20)/2, y+h/2);
		
		//rysowanie poszukiwania
		liczba_odwiedzin=poszukiwania.zwroc_liczbe_odwiedzin();
		y=H-20-h; // x pozostaje bez zmian
		if(this.poszukiwania.jaka_aktywnosc())
		{
			g.setColor(Color.RED);
			g.fillRect(x-1,y-1,W-18,h+2);
		}
		g.setColor(new Color(178,223,238));
		g.fillRoundRect(x,y,W-20,h,20,20);
		g.setColor(Color.BLACK);
		g.drawString(new Integer(liczba_odwiedzin).toString(), x+(W-20)/2, y+h/2);
		
		//rysowanie przedalarmowe
		Iterator e=przedalarmowe.iterator();
		
		// Pre-alarm states are drawn in the left quarter, one every 2h below the synchronization
		// box.
		x=10; y=10;
		while (e.hasNext()) 
		{
			// stany przedalarmowe rysuję po lewej stronie, od góry
			y+=2*h;
			Stan temp=(Stan)e.next();
			liczba_odwiedzin=temp.zwroc_liczbe_odwiedzin();
			if(temp.jaka_aktywnosc()==true)
			{
				g.setColor(Color.RED);
				g.fillRect(x-1, y-1, (W-20)/4+2,h+2);
			}
			
			g.setColor(new Color(162,205,90)); 
			g.fillRoundRect(x, y, (W-20)/4,h,20,20);
			g.setColor(Color.BLACK);
			g.drawString( new Integer(liczba_odwiedzin).toString(),x+(W-20)/8,y+h/2);
			//strzałki i linie
			//rysuję dolną strzałkę
			g.drawLine(x+(W-20)/8,y-h,x+(W-20)/8,y);
			g.drawLine(x+(W-20)/8,y-h/2,x+(W-20)/8-2,y-h/2-4);
			g.drawLine(x+(W-20)/8,y-h/2,x+(W-20)/8+2,y-h/2-4);
			
			//prawa linia
			g.drawLine(x+(W-20)/4,y+h/2, x+(W-20)/4+(W-20)/8,y+h/2);
			g.drawLine(x+(W-20)/4+(W-20)/8,y+h/2, x+(W-20)/4+(W-20)/8,10+h);
			g.drawLine(x+(W-20)/4+(W-20)/8,y, x+(W-20)/4+(W-20)/8-2,y+4);
			g.drawLine(x+(W-20)/4+(W-20)/8,y, x+(W-20)/4+(W-20)/8+2,y+4);
		}
		//rysowanie lini na dole.
		g.drawLine(x+(W-20)/8, y+h, x+(W-20)/8, H-20-h);
		g.drawLine(x+(W-20)/8,y+h+h/2,x+(W-20)/8-2,y+h+h/2-4);
		g.drawLine(x+(W-20)/8,y+h+h/2,x+(W-20)/8+2,y+h+h/2-4);
			
		
		//rysowanie potwierdzajacych
		e=potwierdzajace.iterator();
		// Confirmation states are drawn in the right quarter, one every 2h above the searching
		// box.
		x=3*((W-20)/4); y=H-20-h;
		while (e.hasNext()) 
		{
			// stany potwierdzające rysuję po prawej stronie, od dołu
			y-=2*h;
			Stan temp=(Stan)e.next();
			liczba_odwiedzin=temp.zwroc_liczbe_odwiedzin();
			if(temp.jaka_aktywnosc()==true)
			{
				g.setColor(Color.RED);
				g.fillRect(x-1, y-1, (W-20)/4+2,h+2);
			}
			
			g.setColor(new Color(205,193,197)); 
			g.fillRoundRect(x, y, (W-20)/4,h,20,20);
			g.setColor(Color.BLACK);
			g.drawString( new Integer(liczba_odwiedzin).toString(),x+(W-20)/8,y+h/2);
			//strzałki i linie
			//rysuję gorna strzałkę
			g.drawLine(x+(W-20)/8,y+2*h,x+(W-20)/8,y+h);
			g.drawLine(x+(W-20)/8,y+2*h-h/2,x+(W-20)/8+2,y+2*h-h/2+4);
			g.drawLine(x+(W-20)/8,y+2*h-h/2,x+(W-20)/8-2,y+2*h-h/2+4);
			
			//lewa linia
			g.drawLine(x,y+h/2, x-(W-20)/8,y+h/2);
			g.drawLine(x-(W-20)/8,y+h/2, x-(W-20)/8,H-20-h);
			g.drawLine(x-(W-20)/8,y+h, x-(W-20)/8-2,y+h-4);
			g.drawLine(x-(W-20)/8,y+h, x-(W-20)/8+2,y+h-4);
		}
				
		
		// linia ze strzałką do stanu synchronizacji
		g.drawLine(x+(W-20)/8,y, x+(W-20)/8,10+h);
		g.drawLine(x+(W-20)/8,y-h/2,x+(W-20)/8+2,y-h/2+4);
		g.drawLine(x+(W-20)/8,y-h/2,x+(W-20)/8-2,y-h/2+4);
	}

}
