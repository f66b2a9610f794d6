/*
 * Maps a "combos" XML document of named tipo groups and turns each group's parsed rows into Combo
 * arrays, either for one group looked up by name or for every group at once, keyed by name.
 */
package ip2.gdoc.core.configuracion.jaxb.visor;

import java.util.Hashtable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "combos")
public class Combos {

    @ElementList(inline = true)
    private List<Tipo> tipos;

    public List getTipos() {
        return tipos;
    }

    /**
     * Scans every tipo, so if several names match ignoring case, the last one wins; returns null
     * when no tipo matches or the matching one has no rows.
     */
    public Combo[] getComboByName(String name){
        Combo[] cbo = null;
        List<ComboXML> filas = null;
        if(tipos != null)
        for(Tipo tipo : tipos){         

            if(name.equalsIgnoreCase(tipo.getNombre())){
                filas = tipo.getFilas();
                if(filas != null){
                    // Sized to the row count, so each row becomes the Combo at the same index.
                    cbo = new Combo[filas.size()];

                    int i = 0;
                    for (ComboXML fila : filas) {
                        cbo[i] = new Combo(fila.getCod(), fila.getDes(), fila.getIndbaja());
                        i++;
                    }
                }
            }
        }
        return cbo;
    }
    
    /**
     * Keys are the exact tipo names, unlike the case-insensitive lookup above; a repeated name
     * keeps the later group, and tipos without rows get no entry. Returns null when no tipos were
     * loaded.
     */
    public Hashtable getMapCombosArray(){
        Hashtable combosMap = null;
        List<ComboXML> filas = null;
        Combo[] cbo;
        if(tipos != null){
            combosMap = new Hashtable();

            for(Tipo tipo : tipos){
                filas = tipo.getFilas();
                if(filas != null){
                    cbo = new Combo[filas.size()];

                    int i = 0;
                    for (ComboXML fila : filas) {
                        cbo[i] = new Combo(fila.getCod(), fila.getDes(), fila.getIndbaja());
                        i++;
                    }

                    combosMap.put(tipo.getNombre(), cbo);
                }
            }
        }
        return combosMap;
    }

}
