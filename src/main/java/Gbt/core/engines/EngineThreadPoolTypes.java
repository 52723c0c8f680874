/*
 * Lists four executor kinds, each carrying an int code; the matching constants repeat those codes
 * so they can serve as switch case labels, so both sets must stay in step.
 */
package Gbt.core.engines;

public enum EngineThreadPoolTypes {
    
    SINGLE(0),
    CACHED(1),
    FIXED(2),
    SCHEDULED(3);
    
    
    public static final int SINGLE_CODE = 0;
    public static final int CACHED_CODE = 1;
    public static final int FIXED_CODE = 2;
    public static final int SCHEDULED_CODE = 3;
    
    private final int code;
    
    private EngineThreadPoolTypes(int code){
        this.code = code;
    }
    
    public int getCode(){
        return this.code;
    }
    
}
