package velmezo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import podstawy.Monitor;
import podstawy.Stan;

/**
 * Two-state receiver (synchronization and search) fed one frame at a time. Frames are lists of
 * Integer bits, and consecutive frames are compared in pairs.
 */
public class Odbiornik {
	/** chwilowa aktualnie przychdzaca ramka danych */
	private ArrayList ramka=new ArrayList();
	/** poprzednia ramka danych */
	private ArrayList poprzednia_ramka=new ArrayList();
	/** liczba przetworzonych ramek */
	private int liczba_przetworzonych_ramek=1;
	/** numer ramki od kiedy zmieniono aktualny stan maszyny */
	private int od_ramki_w_tym_stanie=0;
	/** pozycja bitu synchronizcyjnego wspolna dla wszystkich nadajnikow */
	private int pozycja_synchronizacji=0;
	/** domniemana poprawna pozycja bitu synchronizcyjnego */
	private int poprawna_pozycja=0;
	/** liczba zmian bitu w pozycji synchronizacji */
	private int g_pozycji_synchronizacji=0;
	/** tablica gestosci sygnalow dla kazdej pozycji bitu */
	private ArrayList wyliczone_g = new ArrayList();
	/** flagi stanow maszyny stanow */
	private Stan synchronizacji, poszukiwania;
	/** monitor maszyny */
	private Monitor monitor;

	/** dlugosc bufora poszukiwania */
	private int bufor_poszukiwania;
	/** dlugosc bufora synchronizacji */
	private int bufor_synchronizacji;
	/** prog synchronizacji */
	private int prog_synchronizacji;

	/**
	 * Metoda tworzaca nowy obiekt maszyny stanu
	 * @param bufor_pos dlugosc bufora poszukiwania
	 * @param bufor_syn dlugosc bufora synchronizacji
	 * @param prog_syn prog synchronizacji
	 * @param startSynchronizacji czy maszyna startuje od stanu synchronizacji
	 */
	public Odbiornik(int bufor_pos, int bufor_syn, int prog_syn, boolean startSynchronizacji) {
		this.synchronizacji = new Stan();
		this.poszukiwania = new Stan();
		if (startSynchronizacji) {
			synchronizacji.wlacz_aktywnosc();
		} else {
			poszukiwania.wlacz_aktywnosc();
		}
		this.bufor_poszukiwania=bufor_pos;
		this.bufor_synchronizacji=bufor_syn;
		this.prog_synchronizacji=prog_syn;		
	}

	/**
	 * Dodaje zarzadce maszyny stanu
	 * @param m obiekt zarzadcy
	 */
	public void dodaj_monitor(Monitor m) {
		monitor=m;
	}

	/**
	 * Dodaje ramke danych do atrybutu ramka. Jesli jest ramka pierwsza wylicza
	 * poprawna pozycje bitu synchronizacji znajdujaca sie na 2/3 dlugosci ramki.
	 * 
	 * @param r ramka danycg
	 */
	public void dodaj_ramke(ArrayList r) {
		this.ramka=r;
		if (liczba_przetworzonych_ramek==1) {
			// Integer division: a 30-bit frame gives position 20, a 10-bit frame gives 6. Only the
			// first frame sets this and sizes the table; later frames keep both.
			this.poprawna_pozycja=2*ramka.size()/3;
			pozycja_synchronizacji=poprawna_pozycja;
			wyzeruj_wyliczone_g();
		}
	}

	/**
	 * Uruchamia cala synchronizacje
	 *
	 */
	public synchronized void synchronizacja() {
		// On even counts the current frame is compared with the one stored on the previous odd
		// count. On odd counts the frame is only stored and the current state logged.
		if (liczba_przetworzonych_ramek%2==0) {
			if (synchronizacji.jaka_aktywnosc())
				dzialaj_synchronizacja();
			else
				if (poszukiwania.jaka_aktywnosc())
					dzialaj_poszukiwania();
		} else {
			poprzednia_ramka=ramka;
			if (synchronizacji.jaka_aktywnosc()) {
				// Called on a state that is already active. State changes happen only on even
				// counts.
				synchronizacji.wlacz_aktywnosc();
				if (pozycja_synchronizacji==poprawna_pozycja) 
					monitor.dodaj_zapis("SYNT");//SYN_OK
				else
					monitor.dodaj_zapis("SYNF");//SYN_ERR
			}
			if (poszukiwania.jaka_aktywnosc()) {
				poszukiwania.wlacz_aktywnosc();
				monitor.dodaj_zapis("POS");//POS
			}
		}
		liczba_przetworzonych_ramek++;
	}
	/**
	 * Wykonuje funkcje stanu poszukiwania.
	 *
	 */
	private void dzialaj_poszukiwania() {
		monitor.dodaj_zapis("POS");//POS
		wylicz_g_dla_tablicy();
		
		// The counter grows by 2 per comparison, so 2*bufor means bufor comparisons; a buffer of 5
		// is evaluated 10 frames after entering the state.
		if (liczba_przetworzonych_ramek-od_ramki_w_tym_stanie>=2*bufor_poszukiwania) {
			int nowa_pozycja=znajdz_pozycje_synchro();
			// -1 means no position changed at all in the window; the search then starts over with
			// a cleared table.
			if (nowa_pozycja!=-1) {
				synchronizacji.wlacz_aktywnosc(); poszukiwania.wylacz_aktywnosc();
				pozycja_synchronizacji=nowa_pozycja;
				od_ramki_w_tym_stanie=liczba_przetworzonych_ramek;
				wyzeruj_wyliczone_g();
			} else  {
				poszukiwania.wlacz_aktywnosc();
				od_ramki_w_tym_stanie=liczba_przetworzonych_ramek;
				wyzeruj_wyliczone_g();
			}
		} else  {
			poszukiwania.wlacz_aktywnosc();
		}
	}
	/**
	 * Wykonuje funkcje stanu synchronizacji.
	 *
	 */
	private void dzialaj_synchronizacja() {
		if (pozycja_synchronizacji==poprawna_pozycja) 
			monitor.dodaj_zapis("SYNT");//SYNC_OK
		else
			monitor.dodaj_zapis("SYNF");//SYNC_ERR
		// Both frames must hold an Integer at pozycja_synchronizacji, otherwise get or the cast
		// throws.
		int bit1=((Integer)ramka.get(pozycja_synchronizacji));
		int bit2=((Integer)poprzednia_ramka.get(pozycja_synchronizacji));
		if (bit1!=bit2) g_pozycji_synchronizacji++;
		if (liczba_przetworzonych_ramek-od_ramki_w_tym_stanie>=2*bufor_synchronizacji) {
			// Enough changes at the sync bit keep the state; too few switch to search. The change
			// count and window start are reset either way.
			if (g_pozycji_synchronizacji>=prog_synchronizacji) {
				synchronizacji.wlacz_aktywnosc();
				g_pozycji_synchronizacji=0;
				od_ramki_w_tym_stanie=liczba_przetworzonych_ramek;
			} else {
				synchronizacji.wylacz_aktywnosc(); poszukiwania.wlacz_aktywnosc();
				g_pozycji_synchronizacji=0;
				od_ramki_w_tym_stanie=liczba_przetworzonych_ramek;
			}
		} else {
			synchronizacji.wlacz_aktywnosc();
		}
	}
	/**
	 * Znajduje pozycje bitu synchronizacyjnego na podstawie gestosci tego bitu.
	 * @return pozycja bitu synchronizacyjnego lub -1 jesli nie znalazl sie taki bit
	 */
	private int znajdz_pozycje_synchro() {
		// Strict comparison means the lowest index wins a tie. An empty or all-zero table gives
		// -1.
		Iterator e=wyliczone_g.iterator();
		int max=0;
		int pozycja=0, max_pozycja=-1;
		while (e.hasNext()) {
			int wart=((Integer)e.next()).intValue();
			if (max< wart) {
				max=wart;
				max_pozycja=pozycja;
			}
			pozycja++;
		}
		return max_pozycja;
	}

	/**
	 * Zeruje listy wskazanych pozycji
	 */
	private void wyzeruj_wyliczone_g() {
		wyliczone_g.clear();
		// One zero per bit of the current frame, so the table length follows ramka.
		for (int i=0; i<ramka.size(); i++) {
			wyliczone_g.add(new Integer(0));
		}			
	}

	/**
	 * Wykonuje dodawanie g dla kolejnej ramki danych.
	 *
	 */
	private void wylicz_g_dla_tablicy() {
		// Counts, per position, how often the bit differed within the frame pair. poprzednia_ramka
		// must be at least as long as ramka.
		for (int i=0; i<ramka.size(); i++) {
			int bit1=((Integer)ramka.get(i)).intValue();
			int bit2=((Integer)poprzednia_ramka.get(i)).intValue();
			if (bit1!=bit2) {
				int g=0;
				try {
					g=((Integer)wyliczone_g.get(i)).intValue();
				} catch (java.lang.IndexOutOfBoundsException exp)
				{
					g=0;
					wyliczone_g.add(new Integer(0));
				}
				g++;
				wyliczone_g.set(i, new Integer(g));
			}
		}
	}
	/**
	 * Wykonuje zmniejszanie g dla kolejnej ramki danych.
	 *
	 */	
	@SuppressWarnings("unused")
	private void zmniejsz_g_dla_tablicy() {
		for (int i=0; i<wyliczone_g.size(); i++) {
			int g=((Integer)wyliczone_g.get(i)).intValue();
			if(--g<0) g=0;
			wyliczone_g.set(i, new Integer(g));
		}
	}
	/**
	 * Rysuje diagram stanow maszyny stanow.
	 * @param g obiekt klasy Graphics sluzacy do rysowania
	 * @param W szerokosc komponentu, na ktorym ma odbyc sie rysowanie
	 * @param H wysokosc komponentu, na ktorym ma odbyc sie rysowanie
	 */
	public synchronized void rysuj(Graphics g, int W, int H) {
		// Two boxes of height h = (H-20)/4. With H=220, h=50: the sync box is at y=10 and the
		// search box at y=H-20-h=150.
		int h= (H-20)/4;
		int x =0, y=0;

		Font t= g.getFont();
		g.setFont(new Font(t.getName(),Font.BOLD,t.getSize()));
		int liczba_odwiedzin=synchronizacji.zwroc_liczbe_odwiedzin();
		
		x=10; y=10;
		// Drawn first and one pixel larger, so it shows as a red border around the active state's
		// box.
		if (synchronizacji.jaka_aktywnosc()) {
			g.setColor(Color.RED);
			g.fillRect(x-1, y-1, W-18,h+2);
		}
 		g.setColor(new Color(238, 201, 0));
		g.fillRoundRect(x, y, W-20,h,20,20);
		g.setColor(Color.BLACK);
		g.drawString(new Integer(liczba_odwiedzin).toString(),x+(W-20)/2,y+h/2);

		liczba_odwiedzin=poszukiwania.zwroc_liczbe_odwiedzin();
		
		y=H-20-h;
		
		if (poszukiwania.jaka_aktywnosc()) {
			g.setColor(Color.RED);
			g.fillRect(x-1, y-1, W-18,h+2);
		}
 		g.setColor(new Color(178, 223, 238));
		g.fillRoundRect(x, y, W-20,h,20,20);
		g.setColor(Color.BLACK);
		g.drawString(new Integer(liczba_odwiedzin).toString(),x+(W-20)/2,y+h/2);
		
		// Left line has its arrow wings above the tip, pointing down from sync to search. The
		// right line has them below, pointing up from search to sync.
		g.drawLine(x+(W-20)/16,y,x+(W-20)/16, 10+h);
		
		g.drawLine(x+(W-20)/16,y-h/2,x+(W-20)/16+2, y-h/2-4);
		g.drawLine(x+(W-20)/16,y-h/2,x+(W-20)/16-2, y-h/2-4);
		
		g.drawLine(W-20-(W-20)/16,y,W-20-(W-20)/16, 10+h);

		g.drawLine(W-20-(W-20)/16,y-h/2,W-20-(W-20)/16+2, y-h/2+4);
		g.drawLine(W-20-(W-20)/16,y-h/2,W-20-(W-20)/16-2, y-h/2+4);

	}
}
