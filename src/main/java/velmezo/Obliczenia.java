package velmezo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Computes detection and synchronisation probabilities from ber and buffer sizes. Set every input
 * with the wstaw_ methods, then call oblicz_wszystko before reading any result.
 */
public class Obliczenia {
	private double ber;
	private int dlugosc_ramki;
	private int bufor_poszukiwania;
	private int bufor_synchronizacji;
	private int prog_synchronizacji;
	private boolean dane_losowe;

	/**
	 * Null until oblicz_wszystko runs.
	 */
	private BigDecimal Pcs1;
	private BigDecimal Pcs0;
	
	// Prawdopodobienstwo znalezienia IDENTYCZNEGO ciagu (w sumie o dlugosci j)
	private ArrayList Pgs_rowne_j = new ArrayList ();
	// Prawdopodobienstwo znalezienia podobnego ciagu (co najmniej o dlugosci j)
	private ArrayList Pgs_wieksze_od_j = new ArrayList ();
	// Prawddopodobienstwo wystapienia j roznych bitow
	private ArrayList Pgd_rowne_j = new ArrayList ();
	// Prawdopodobienstwo wystapienia conajmniej j roznych bitow
	private ArrayList Pgd_wieksze_od_j = new ArrayList ();
	// Prawdopodobienstwo wystapienia mniej niz j roznych bitow
	private ArrayList Pgd_mniejsze_od_j = new ArrayList ();
	// Prawdopodobienstwo bledu sprawdzenia parzystosci (co najmniej j roznych bitow)
	private ArrayList Pdgd_wieksze_od_j = new ArrayList ();
	// Prawdopodobienstwo wystapienia dokladnie j bitow
	private ArrayList Pmax_gd = new ArrayList ();
	
	private BigDecimal Pzp;
	private BigDecimal Pzf;
	private BigDecimal Pnz;
	private BigDecimal Paf;
	private BigDecimal Pap;
	
	/**
	 * Filled only through oblicz_Paf and oblicz_Pap, with bufor_synchronizacji+1 entries.
	 */
	private ArrayList Pgs_rowne_jSYN = new ArrayList ();
	private ArrayList Pgd_rowne_jSYN = new ArrayList ();
	
	private void oblicz_Pcs1 () {
		BigDecimal liczba = new BigDecimal(1);
		// DECIMAL64 rounds the exact binary value of the double to 16 digits, so 0.1 becomes
		// 0.1000000000000000 instead of a long binary expansion.
		BigDecimal BER = new BigDecimal(ber, MathContext.DECIMAL64);
		
		// 1 - 2*p + 2*p^2, p = BER
		liczba = liczba.subtract(BER.multiply(new BigDecimal ("2")));
		// Pcs1 = 0.5 + 2(p-0.5)^2, so it is never below 0.5; for p = 0.1 it is 1 - 0.2 + 0.02 =
		// 0.82. Pcs1 + Pcs0 = 1.
		liczba = liczba.add(BER.pow(2).multiply(new BigDecimal("2")));
		
		Pcs1 = liczba;
	}
	
	private void oblicz_Pcs0 () {
		BigDecimal liczba = new BigDecimal(1);
		BigDecimal BER = new BigDecimal(ber, MathContext.DECIMAL64);
		
		// 2*p - 2*p^2, p = BER
		liczba = BER.multiply(new BigDecimal("2"));
		// For p = 0.1: 0.2 - 0.02 = 0.18.
		liczba = liczba.subtract(BER.pow(2).multiply(new BigDecimal("2")));
		
		Pcs0 = liczba;
	}
	
	private void oblicz_Pgs_rowne_j () {
		// zmienna do przechowywania wyliczonych wartosci troche na bazie klejenia wzorow
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal temp3;
		
		// dla kazdej wartosci j od 0 do t wyliczamy prawdopodobienstwo znalezienia ciagu sygnalizacyjnego
		// |  D  |  S  |
		// |------------|
		// |  0  |  0  | 
		// |  0  |  1  |
		// |  1  |  0  |
		// |  1  |  1  |
		
		// j - liczba par 0 i 1 ; t - liczba zer ; t - j - liczba jedynek
		for (int j = 0; j <= this.bufor_poszukiwania; j++) {
			// Binomial term, so the entries sum to (Pcs1+Pcs0)^t = 1 up to rounding. For t = 2, p
			// = 0.1: j=0 gives 0.0324, j=1 gives 0.2952, j=2 gives 0.6724.
			temp1 = newton(this.bufor_poszukiwania, j);
			temp2 = Pcs1.pow(j);
			temp3 = Pcs0.pow(this.bufor_poszukiwania - j);
			
			liczba = temp1.multiply(temp2);
			liczba = liczba.multiply(temp3, MathContext.DECIMAL64);
			
			this.Pgs_rowne_j.add(liczba);
			}
	}
	
	private void oblicz_Pgs_wieksze_od_j () {
		// wyliczenie prawdopodobienstwa Pgs wiekszego od j (skumulowane prawdopodobienstwo Pgs_rowne_j)
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal objTemp;
		
		for (int j = 0; j <= this.bufor_poszukiwania; j++) {
			liczba = new BigDecimal(0);
			
			// Tail sum of entries k >= j, so index 0 holds about 1 and the values fall as j grows.
			for (int k = j; k <= this.bufor_poszukiwania; k++) {
				objTemp = (BigDecimal) this.Pgs_rowne_j.get(k);
				liczba = liczba.add(objTemp, MathContext.DECIMAL64);
			}
			
			this.Pgs_wieksze_od_j.add(liczba);
		}
	}
	
	private void oblicz_Pgd_rowne_j () {
		// zmienna do przechowywania wyliczonych wartosci troche na bazie klejenia wzorow
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal temp3;
		
		// dla kazdej wartosci j od 0 do t wyliczamy prawdopodobienstwo znalezienia ciagu detekcyjnego
		// |  D  |  S  |
		// |------------|
		// |  0  |  0  | 
		// |  0  |  1  |
		// |  1  |  0  |
		// |  1  |  1  |
		
		// j - liczba ROZNYCH par 0 i 1 ; t - liczba zer ; t - j - liczba jedynek
		for (int j = 0; j <= this.bufor_poszukiwania; j++) {
			temp1 = newton(this.bufor_poszukiwania, j);
			
			// With random data ber plays no part; for t = 2 the entries are 0.25, 0.5, 0.25.
			if (this.dane_losowe == true) {
				// p( D = 1 ) = Pcd0 = 1/2^t
				// p( D = 0 ) = Pcd1 = 1/2^t
				temp2 = new BigDecimal(1).divide(new BigDecimal(2).pow(this.bufor_poszukiwania), MathContext.DECIMAL64 );
				
				liczba = temp1.multiply(temp2);
			} else {
				// (S = 1) = PcsD1 = (1-2p+2p^2) 
				BigDecimal Pcd0 = this.Pcs1;
				// (S = 0) = PcsD0 = (2p-2p^2)
				BigDecimal Pcd1 = this.Pcs0;
				
				// Here Pcs0 is raised to j, the reverse of Pgs_rowne_j. These products use no
				// MathContext, so they are exact and their digits grow with t.
				temp2 = Pcd1.pow(j); //(2p-2p^2)^j, p = BER
				temp3 = Pcd0.pow(this.bufor_poszukiwania - j); //(1-2p+2p^2)^(t-j), p = BER
				
				liczba = temp1.multiply(temp2);
				liczba = liczba.multiply(temp3);
			}
			
			this.Pgd_rowne_j.add(liczba);
		}
	}
	
	private void oblicz_Pgd_wieksze_od_j () {
		// wyliczenie prawdopodobienstwa Pgd wiekszego od j (skumulowane prawdopodobienstwo Pgd_rowne_j)
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal objTemp;
		
		for (int j = 0; j <= this.bufor_poszukiwania; j++) {
			liczba = new BigDecimal(0);
			
			for (int k = j; k <= this.bufor_poszukiwania; k++) {
				objTemp = (BigDecimal) Pgd_rowne_j.get(k);
				liczba = liczba.add(objTemp, MathContext.DECIMAL64);
			}
			
			Pgd_wieksze_od_j.add(liczba);
		}
	}
	
	private void oblicz_Pgd_mniejsze_od_j () {
		// Pg(D)_mniejsze_niz_j to 1 - Pg(D)_wieksze_niz_j
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal objTemp;
		
		for (Iterator e = Pgd_wieksze_od_j.iterator(); e.hasNext();) {
			objTemp = (BigDecimal) e.next(); 
			
			// Index 0 is 1 minus the full sum, about 0.
			liczba = new BigDecimal(1).subtract(objTemp);
			Pgd_mniejsze_od_j.add(liczba);
		}
	}
	
	private void oblicz_Pdgd_wieksze_od_j () {
		// wyliczenie prawdopodobienstwa Pb(D)gd wiekszego od j (prawdopodobienstwo bledu detekcji)
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal objPgd;
		BigDecimal temp1;
		
		for (Iterator e = Pgd_mniejsze_od_j.iterator(); e.hasNext();) {
			objPgd = (BigDecimal) e.next(); 
			
			// n - dlugosc slowa kodowego
			temp1 = objPgd.pow(this.dlugosc_ramki - 1);
			liczba = new BigDecimal(1).subtract(temp1, MathContext.DECIMAL64);
			Pdgd_wieksze_od_j.add(liczba);
		}
	}
	
	private void oblicz_Pmax_gd () {
		// wyliczenie prawdopodobienstwa maximum gd
		BigDecimal liczba1 = new BigDecimal(0);
		BigDecimal liczba2 = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal wynik = new BigDecimal(0);
		int j = 0;
		// Consumes two entries on the first pass, so [a0,a1,a2] gives [a0-a1, a1-a2, a2], the same
		// length as the input. A single entry [a0] gives [a0, 0], and an empty list gives [0].
		Iterator e = Pdgd_wieksze_od_j.iterator(); 
		
		//procedura obliczajaca wartosc na podstawie macierzy Pdgd
		while (e.hasNext()) {
			temp1 = (BigDecimal) e.next();
			
			if (j == 0) {
				if (e.hasNext()) {
					temp2 = (BigDecimal) e.next();
				} else {
					temp2 = new BigDecimal(0);
				}
				
				liczba1 = temp1;
				liczba2 = temp2;
			} else {
				liczba1 = liczba2;
				liczba2 = temp1;
			}
			
			wynik = liczba1.subtract(liczba2);
		
			Pmax_gd.add(wynik);
			j++;
		}
		
		// ostatni element to ostatnia skumulowana wartosc Pdgd
		wynik = liczba2;
		Pmax_gd.add(wynik);
	}
	
	private void oblicz_Pzp () {
		// Prawdopodobienstwo poprawnej detekcji
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal obj1;
		BigDecimal obj2;
		Iterator ePgs;
		Iterator ePdgd;
		
		// Stops at the shorter list; both hold bufor_poszukiwania+1 entries after one run.
		for (ePgs = Pgs_rowne_j.iterator(), ePdgd = Pdgd_wieksze_od_j.iterator(); 
				ePgs.hasNext() && ePdgd.hasNext();) {
			obj1 = (BigDecimal) ePgs.next();
			
			// 1 - Pdgd_wieksze_od_j
			obj2 = (BigDecimal) ePdgd.next();
			obj2 = new BigDecimal(1).subtract(obj2);
			
			liczba = liczba.add(obj1.multiply(obj2), MathContext.DECIMAL64);
		}
		
		this.Pzp = liczba;
	}
	
	private void oblicz_Pzf () {
		// Prawdopodobienstwo bledu wynikajacy z niewykrycia ciagu sygnalizacyjnego
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		Iterator ePgs;
		Iterator ePgd;
		
		ePgs = Pgs_rowne_j.iterator();
		// chcemy miec przesuniete elementy 
		ePgd = Pdgd_wieksze_od_j.iterator();
		if (ePgd.hasNext()) {
			ePgd.next();
		}
		
		temp1 = new BigDecimal(0);
		temp2 = new BigDecimal(0);
		while (ePgs.hasNext()) {
			temp1 = (BigDecimal) ePgs.next();
			
			// Pairs Pgs[j] with Pdgd[j+1]; the last Pgs entry has no partner and adds nothing, the
			// same as treating Pdgd[t+1] as 0.
			if (ePgd.hasNext()) {
				temp2 = (BigDecimal) ePgd.next();
			} else {
				// w razie koncowego przesuniecia zostawiamy od razu 0 a nie liczby dodatnie
				break;
			}
			
			liczba = liczba.add(temp1.multiply(temp2), MathContext.DECIMAL64);
		}
		
		this.Pzf = liczba;
	}
	
	private void oblicz_Pnz () {
		// Prawdopodobienstwo niewykrycia ciągu sygnalizacyjnego
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal temp3;
		
		// A missing Pdgd entry past the end counts as 0. Pzp + Pzf + Pnz = sum over j of Pgs[j],
		// which is 1 up to rounding, so the three outcomes split that mass.
		for (int j=0; j <= this.bufor_poszukiwania; j++ ) {
			temp1 = (BigDecimal) Pgs_rowne_j.get(j);
			temp2 = (BigDecimal) Pdgd_wieksze_od_j.get(j);
			try {
				temp3 = (BigDecimal) Pdgd_wieksze_od_j.get(j+1);
			} catch(IndexOutOfBoundsException e) {
				temp3 = new BigDecimal(0);
			}
			
			
			liczba = liczba.add(temp1.multiply(temp2.subtract(temp3)), MathContext.DECIMAL64);
		}
		
		this.Pnz = liczba;
	}
	
	private void oblicz_Pgs_rowne_j_dla_SYN () {
		// zmienna do przechowywania wyliczonych wartosci troche na bazie klejenia wzorow
		BigDecimal liczba = new BigDecimal (0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal temp3;
		
		// uwaga : Pgs_rowne_j_dla_SYN() 
		// Uwzglednia i wylicza prawdopodobienstwa DLA ciagu SYNCHRONIZACYJNEGO
		// |  D  |  S  |
		// |------------|
		// |  0  |  0  | 
		// |  0  |  1  |
		// |  1  |  0  |
		// |  1  |  1  |
		
		// dla kazdej wartosci j od 0 do s wyliczamy prawdopodobienstwo znalezienia ciagu sygnalizacyjnego
		// j - liczba par 0 i 1 ; s - liczba zer ; s - j - liczba jedynek
		for (int j = 0; j <= this.bufor_synchronizacji; j++) {
			temp1 = newton(this.bufor_synchronizacji, j);
			temp2 = Pcs1.pow(j);
			temp3 = Pcs0.pow(this.bufor_synchronizacji - j);
			
			liczba = temp1.multiply(temp2).multiply(temp3, MathContext.DECIMAL64);
			
			Pgs_rowne_jSYN.add(liczba);
		}
	}
	
	private void oblicz_Pgd_rowne_j_dla_SYN () {
		// zmienna do przechowywania wyliczonych wartosci troche na bazie klejenia wzorow
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal temp1;
		BigDecimal temp2;
		BigDecimal temp3;
		
		// uwaga : Pgd_rowne_j_dla_SYN() oblicza prawdopodobienstwa DLA ciagu SYNCHRONIZACYJNEGO
		// |  D  |  S  |
		// |------------|
		// |  0  |  0  | 
		// |  0  |  1  |
		// |  1  |  0  |
		// |  1  |  1  |
		
		// dla kazdej wartosci j od 0 do s wyliczamy prawdopodobienstwo znalezienia ciagu sygnalizacyjnego
		// j - liczba ROZNYCH par 0 i 1 ; s - liczba zer ; s - j - liczba jedynek
		for (int j = 0; j <= this.bufor_synchronizacji; j++) {
			temp1 = newton(this.bufor_synchronizacji, j);
			
			if (this.dane_losowe == true) {
				// p( D = 1 ) = PcdD1 = 1/2^s
				// p( D = 0 ) = PcdD0 = 1/2^s
				temp2 = new BigDecimal(1).divide(new BigDecimal(2).pow(this.bufor_synchronizacji), MathContext.DECIMAL64);
				
				liczba = temp1.multiply(temp2);
			} else {
				// (S = 1) = PcdD1 = (1-2p+2p^2) 
				BigDecimal Pcd0 = this.Pcs1;
				// (S = 0) = PcdD0 = (2p-2p^2)
				BigDecimal Pcd1 = this.Pcs0;
				
				temp2 = Pcd1.pow(j); //(2p-2p^2)^j, p = BER
				temp3 = Pcd0.pow(this.bufor_synchronizacji - j); //(1-2p+2p^2)^(s-j), p = BER
				
				liczba = temp1.multiply(temp2).multiply(temp3);
			}
			
			this.Pgd_rowne_jSYN.add(liczba);
		}
	}
	
	private void oblicz_Paf () {
		// Jest to prawdopodobienstwo bledu wynikajacego z wykrycia ciagu synchronizacyjnego,
		// gdy ciagu nie ma
		oblicz_Pgs_rowne_j_dla_SYN ();
		
		BigDecimal liczba = new BigDecimal (0);
		BigDecimal obj;
		Iterator e = Pgs_rowne_jSYN.iterator();
		
		// pierwsze prog_synchronizacji wartosci j dla macierzy
		for (int j = 0; e.hasNext() && j < this.prog_synchronizacji; j++) {
			obj = (BigDecimal) e.next();
			liczba = liczba.add(obj, MathContext.DECIMAL64);
		}
		
		this.Paf = liczba;
	}
	
	private void oblicz_Pap () {
		// Prawdopodobienstwo bledu mylnego wykrycia ciagu synchronizacyjnego
		oblicz_Pgd_rowne_j_dla_SYN ();
		
		BigDecimal liczba = new BigDecimal(0);
		BigDecimal obj;
		Iterator e = Pgd_rowne_jSYN.iterator();
		
		// pierwsze prog_synchronizacji wartosci j dla macierzy
		for (int j = 0; e.hasNext() && j < prog_synchronizacji; j++) {
			obj = (BigDecimal) e.next();
			liczba = liczba.add(obj, MathContext.DECIMAL64);
		}
		
		this.Pap = liczba;
	}
	
	public static BigDecimal silnia (int liczba) {
		BigDecimal wynik = new BigDecimal(1);
		
		for (int i=1; i<=liczba; i++) {
			wynik = wynik.multiply( new BigDecimal(i) );
		}
		
		return wynik;
	}
	
	/**
	 * Product of start+1 through liczba, i.e. liczba!/start!; e.g. silnia(5,3) = 4*5 = 20. If
	 * start >= liczba the loop does not run and the result is 1.
	 */
	public static BigDecimal silnia (int liczba, int start) {
		BigDecimal wynik = new BigDecimal(1);
		
		for (int i=start+1; i<=liczba; i++) {
			wynik = wynik.multiply( new BigDecimal(i) );
		}
		
		return wynik;
	}
	
	public static BigDecimal newton (int n, int k) {
		BigDecimal wynik = new BigDecimal(0);
		BigDecimal temp1 = new BigDecimal(0);
		BigDecimal temp2 = new BigDecimal(0);
		
		// Binomial coefficient n!/(k!(n-k)!), with the larger of k and n-k cancelled to keep the
		// product short; e.g. newton(5,2) = silnia(5,3) / silnia(2) = 20 / 2 = 10.
		if(k >= n-k) {
			temp1 = silnia(n, k);
			temp2 = silnia(n-k);
		} else if (k < n-k) {
			temp1 = silnia(n, n-k);
			temp2 = silnia(k);
		}
		
		wynik = temp1.divide(temp2, MathContext.DECIMAL64);
		return wynik;
	}
	
	//----------------------------
	// SETTERY WARTOSCI POCZATKOWYCH
	public void wstaw_ber ( double liczba ) {
		this.ber = liczba;
	}
	
	public void wstaw_dl_ramki ( int liczba ) {
		this.dlugosc_ramki = liczba;
	}
	
	public void wstaw_bufor_poszukiwania ( int liczba ) {
		this.bufor_poszukiwania = liczba;
	}
	
	public void wstaw_bufor_synchronizacji ( int liczba ) {
		this.bufor_synchronizacji = liczba;
	}
	
	public void wstaw_prog_synchronizacji ( int liczba ) {
		this.prog_synchronizacji = liczba;
	}
	
	public void wstaw_jakie_dane ( boolean dane ) {
		this.dane_losowe = dane;
	}
	//----------------------------
	
	//----------------------------
	// GETTERY WYNIKOW
	
	public BigDecimal zwroc_Pcs1 () {
		return this.Pcs1;
	}
	
	public BigDecimal zwroc_Pcs0 () {
		return this.Pcs0;
	}

	/**
	 * Returns the list itself, so changes made by the caller show in this object.
	 */
	public ArrayList zwroc_Pgs_rowne_j () {
		return this.Pgs_rowne_j;
	}
	
	public ArrayList zwroc_Pgs_wieksze_od_j () {
		return this.Pgs_wieksze_od_j;
	}
	
	public ArrayList zwroc_Pgd_rowne_j () {
		return this.Pgd_rowne_j;
	}
	
	public ArrayList zwroc_Pgd_wieksze_od_j () {
		return this.Pgd_wieksze_od_j;
	}
	
	public ArrayList zwroc_Pgd_mniejsze_od_j () {
		return this.Pgd_mniejsze_od_j;
	}
	
	public ArrayList zwroc_Pdgd_wieksze_od_j () {
		return this.Pdgd_wieksze_od_j;
	}
	
	public ArrayList zwroc_Pmax_gd () {
		return this.Pmax_gd;
	}
	
	public ArrayList zwroc_Pgs_rowne_jSYN () {
		return this.Pgs_rowne_jSYN;
	}
	
	public ArrayList zwroc_Pgd_rowne_jSYN () {
		return this.Pgd_rowne_jSYN;
	}
	
	public BigDecimal zwroc_Pzp () {
		return this.Pzp;
	}

	public BigDecimal zwroc_Pzf () {
		return this.Pzf;
	}

	public BigDecimal zwroc_Pnz () {
		return this.Pnz;
	}

	public BigDecimal zwroc_Paf () {
		return this.Paf;
	}
	
	public BigDecimal zwroc_Pap () {
		return this.Pap;
	}
	//----------------------------
	
	public void oblicz_wszystko () {
		// Order matters: Pcs0 and Pcs1 feed every list, each list is built from the one before it,
		// and Pmax_gd, Pzp, Pzf and Pnz all read Pdgd_wieksze_od_j, so that list must be filled
		// first.
		oblicz_Pcs0 ();
		oblicz_Pcs1 ();
		oblicz_Pgs_rowne_j ();
		oblicz_Pgs_wieksze_od_j ();
		oblicz_Pgd_rowne_j ();
		oblicz_Pgd_wieksze_od_j ();
		oblicz_Pgd_mniejsze_od_j ();
		oblicz_Pdgd_wieksze_od_j ();
		oblicz_Pmax_gd ();
		oblicz_Pzp();
		oblicz_Pzf();
		oblicz_Pnz();
		oblicz_Paf();
		oblicz_Pap();
	}
	
	public static void main(String[] args) {
		// Sample run: t = 2 with random data, s = 29 and a threshold of 27.
		Obliczenia ob = new Obliczenia();
		ob.wstaw_ber(0.1);
		ob.wstaw_bufor_poszukiwania(2);
		ob.wstaw_jakie_dane(true);
		ob.wstaw_dl_ramki(60);
		ob.wstaw_bufor_synchronizacji(29);
		ob.wstaw_prog_synchronizacji(27);
		ob.oblicz_wszystko();
	}
}
