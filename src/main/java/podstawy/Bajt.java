package podstawy;

import java.util.Random;

/**
 * Holds one byte as both a number and a bit string. Every change goes through a constructor or
 * aktualizacja_bajtu, so the two fields stay in step.
 */
public class Bajt 
{
	private short liczba;
	private String bity;
	
	/**
	 * As numbers these are 246 and 40, the same values main prints as F6 and 28.
	 */
	public static String bity_synchronizacyjneA1 = "11110110";
	public static String bity_synchronizacyjneA2 = "00101000";
	
	public Bajt(String b)
	{
		bity = b;
		liczba = zamien_na_liczbe(b);
	}
	
	public Bajt(short l)
	{
		liczba = l;
		bity = zamien_na_String(l);
	}
	
	public String zwrocBity()
	{
		return bity;
	}
	
	public short zwrocLiczbe()
	{
		return liczba;
	}
	
    /**
     * Left-pads to at least 8 characters, so 5 gives "101" and then "00000101". Values above 255
     * come out longer. A negative short widens to int and yields 32 bits.
     */
    public static String zamien_na_String(short l)
    {
    	String bity = Integer.toBinaryString(l);
    	
    	if ( bity.length() < 8 )
    	{
    		int liczba_zer = 8 - bity.length();
    		String temp = "";
    		
    		for ( int i = 0; i < liczba_zer; ++i )
    		{
    			temp += "0";
    		}
    		bity = temp.concat(bity);
    		
    		return bity;
    	}
    	
    	return bity;
    }
    
    /**
     * Reads the most significant bit first: "00101000" is 2^5 + 2^3 = 40. Any character other than
     * '1' counts as 0, and an empty string gives 0.
     */
    public static short zamien_na_liczbe(String b)
    {
        short l = 0;
        
        for ( int i = 0; i < b.length(); ++i )
        {
        	if ( "1".equals(new Character(b.charAt(i)).toString()) )
        	{
        		int potega = b.length() - i - 1;
        		// The double from Math.pow is narrowed to short without a check, so strings over
        		// 16 bits overflow.
        		l += Math.pow(2,potega);
        	}
        }
        
        return l;
    }
    
    private static Random random = new Random();
    
    /**
     * Flips each bit on its own when the draw lands in [0.5 - ber/2, 0.5 + ber/2], an interval of
     * width ber. For ber 0.1 that is [0.45, 0.55]. A ber of 1 or more flips every bit.
     */
    public void przeklam_bajt(double ber)
    {
    	double przedzialStart = wybierzPoczatekPrzedzialu(ber);
    	double przedzialKoniec = wybierzKoniecPrzedzialu(ber);
    	String bajt = bity;
    	
    	// Index is 1-based to match zaneguj_bit.
    	for (int i = 1; i <= bajt.length(); ++i)
    	{
    		double los = random.nextDouble();
    		
    		if ( los >= przedzialStart && los <= przedzialKoniec )
    		{
    			String temp2 = bajt.substring(0, i-1);
    			
    			if ( "1".equals(new Character(bajt.charAt(i-1)).toString()) )
    				temp2 += "0";
    			else
    				temp2 += "1";
    			
    			temp2 += bajt.substring(i);
    			bajt = temp2;
    		}
    	}
    	// uaktualnienie poszczegolnych pol bajtu 
    	aktualizacja_bajtu(bajt);
    }
    
    /**
     * The only place both fields change together after construction.
     */
    private void aktualizacja_bajtu(String bajt)
    {
    	bity = bajt;
    	liczba = zamien_na_liczbe(bajt);
    }
    
	private double wybierzPoczatekPrzedzialu(double ber)
	{
		return 0.5 - ber/2.0;
	}
	
	private double wybierzKoniecPrzedzialu(double ber)
	{
		return 0.5 + ber/2.0;
	}
	
	/**
	 * Returns 0 with chance 1/127; otherwise 1..126 is shifted to 128..253, so the top bit of 8 is
	 * set.
	 */
	public static short losuj_liczbe_bajt()
	{
		short los = (short) random.nextInt(127);
		if ( los != 0 )
			los += 127;
		
		return los;
	}
	
	/**
	 * Index is 1-based: 1 flips the first character. 0 or a value past the length throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String zaneguj_bit(String bajt, int index)
	{
		String temp = "";
		
		String poczatek = bajt.substring(0, index-1);
		temp+=poczatek;
		if ( "1".equals(new Character(bajt.charAt(index-1)).toString()) )
			temp += "0";
		else
			temp += "1";
			
		temp += bajt.substring(index);
		
		return temp;
	}
	
	public String toString()
	{
		return bity;
	}
	
	/**
	 * Metoda sprawdzająca czy String zawiera liczbę Integer.
	 * @argument String str - wejściowy String zawierający 
	 * potencjalną liczbę Integer.
	 * @return znacznik logiczny true, gdy jest to liczba.
	 */
	public static boolean CzyJestInt(String str)
	{
		try
		{
			// The parsed value is discarded; only whether parsing throws matters.
			Integer.parseInt(str);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Metoda sprawdzająca czy String zawiera liczbę Double.
	 * @argument String str - wejściowy String zawierający 
	 * potencjalną liczbę Double.
	 * @return znacznik logiczny true, gdy jest to liczba.
	 */
	public static boolean CzyJestDouble(String str)
	{
		try
		{
			Double.parseDouble(str);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Metoda sprawdzająca czy String zawiera liczbę Short.
	 * @argument String str - wejściowy String zawierający 
	 * potencjalną liczbę Short.
	 * @return znacznik logiczny true, gdy jest to liczba.
	 */
	public static boolean CzyJestShort(String str)
	{
		try
		{
			Short.parseShort(str);
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Metoda zaokrąglająca liczbę Float do dwóch liczb
	 * po przecinku.
	 * @argument float liczba - wejściowa liczba Float
	 * @return String - reprezentujący wyjściową liczbę Float.
	 */
	public static String pokazWprzystepnejFormie(float liczba)
	{
		// Locale.ROOT keeps a dot as the decimal separator whatever the default locale is.
		return String.format(java.util.Locale.ROOT, "%.2f", liczba);
	}
	
	public static void main ( String[] args )
	{
		Bajt temp = new Bajt((short)246);
		Bajt temp2 = new Bajt((short)40);
		
		System.out.println("F6: "+temp.toString());
		System.out.println("28: "+temp2.toString());
		
	}
}
