// Stand-in for the host program that loads a collector: loads the class named in args[0], prints what
// it describes, runs it and prints each message it returns, header row first.
import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.util.Arrays;

public class CollectorHost {

    public static void main(String[] args) throws Exception {
        CollectorV2 collector = (CollectorV2) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        System.out.println(collector.getDescription());
        System.out.println("Compatible OS: " + String.join(", ", collector.getCompatibleOS()));
        System.out.println("Release: " + collector.getReleaseNumber());
        System.out.println("Parameters: " + collector.getParameters());
        for (CollectorV2.CollectorTable table : collector.getTables()) {
            System.out.println("Table " + table.getName());
            for (Object column : table.getColumns()) {
                System.out.println("  Column " + ((CollectorV2.CollectorTable.Column) column).getName());
            }
        }
        for (Message message : collector.executeV2()) {
            System.out.println("Message " + message.getName());
            for (Object row : message.getDataVector()) {
                System.out.println("  " + Arrays.toString((Object[]) row));
            }
        }
    }
}
